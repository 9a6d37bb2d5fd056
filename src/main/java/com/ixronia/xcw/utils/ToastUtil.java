package com.ixronia.xcw.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

/***
 * Toast工具类，简单封装Toast显示，减少调用者代码量。
 */
public class ToastUtil
{

    private ToastUtil()
    {
    	// Thrown even when reached by reflection, so this class only offers static calls.
    	throw new Error("Do not need instantiate!");
    }
    
	/***
	 * 显示带icon的Toast
	 * 
	 * @param ctx
	 *            上下文
	 * @param imageID
	 *            图片资源ID
	 * @param content
	 *            提示内容
	 */
	public static void showToast(Context ctx, int imageID, String content)
	{
		// An imageID of 0 means no icon, since 0 is never a valid resource id.
		if (imageID == 0)
		{
			showToast(ctx, content);
		}
		else
		{
			// Built on the application context so the toast holds no Activity reference once it
			// outlives the screen.
			Toast toast = Toast.makeText(ctx.getApplicationContext(), content, Toast.LENGTH_SHORT);
			// 获取Toast的视图
			LinearLayout toast_view = (LinearLayout) toast.getView();
			// 创建ImageView实例
			ImageView iv = new ImageView(ctx.getApplicationContext());
			// 将从指定ID获取图片添加到视图中
			iv.setImageResource(imageID);
			// 将图片添加到Toast视图的最前面
			// Text toasts of apps that target Android 11 or later have no view; they show without it.
			if (toast_view != null)
			{
				toast_view.addView(iv, 0);
			}
			toast.show();
		}
	}

	/***
	 * 显示Toast
	 * 
	 * @param ctx
	 *            上下文
	 * @param content
	 *            提示内容
	 */
	public static void showToast(Context ctx, String content)
	{
		Toast.makeText(ctx, content, Toast.LENGTH_SHORT).show();
	}

	/***
	 * 显示带提示资源ID的Toast
	 * 
	 * @param ctx
	 *            上下文
	 * @param id
	 *            String资源ID
	 */
	public static void showToast(Context ctx, int id)
	{
		Toast.makeText(ctx, id, Toast.LENGTH_SHORT).show();
	}
	
}
