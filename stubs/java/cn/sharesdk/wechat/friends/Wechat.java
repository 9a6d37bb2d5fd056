/*
 * Stand-in in stubs/ for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends), written from
 * the app's calls. No WeChat client is installed, so isClientValid is false.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    public boolean isClientValid() {
        return false;
    }
}
