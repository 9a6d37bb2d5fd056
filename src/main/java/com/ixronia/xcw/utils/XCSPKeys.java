/*
 * Declares one shared string constant whose value equals its name.
 */
package com.ixronia.xcw.utils;

public class XCSPKeys
{
	/*
	 * 编辑资料的userID
	 */
	public final static String EDIT_USER_ID = "EDIT_USER_ID";
}
