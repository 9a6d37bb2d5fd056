/*
 * Stand-in in stubs/ for ShareSDK's ShareSDK entry point (cn.sharesdk.framework), written from
 * the app's calls: getPlatform gives the one QQ or Wechat platform object of the process, so the
 * account signed in through it is there when it is asked for again.
 */
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private static final Platform QQ_PLATFORM = new QQ();
    private static final Platform WECHAT_PLATFORM = new Wechat();

    /** The platform of that name, or null for a name other than QQ.NAME and Wechat.NAME. */
    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) {
            return QQ_PLATFORM;
        }
        if (Wechat.NAME.equals(name)) {
            return WECHAT_PLATFORM;
        }
        return null;
    }

    /** No web sign-in page is used, so there are no cookies to remove. */
    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
