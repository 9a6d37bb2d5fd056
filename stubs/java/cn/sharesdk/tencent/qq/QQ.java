/*
 * Stand-in in stubs/ for ShareSDK's QQ platform (cn.sharesdk.tencent.qq), written from the app's
 * calls: see cn.sharesdk.framework.Platform for how it signs in.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
