/*
 * Stand-in in stubs/ for ShareSDK's Platform (cn.sharesdk.framework), written from the app's
 * calls. Sign-in is not rebuilt: showUser signs in a local account of this platform on this
 * device (a stable user id made from the platform name and the device, the nick name
 * "<platform>用户", no icon) and reports it to the listener's onComplete at once, on the calling
 * thread, with an empty result map; getDb holds that account.
 */
package cn.sharesdk.framework;

import android.os.Build;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    private static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    /** Signs the account out. */
    public void removeAccount(boolean removeCookie) {
        db.userId = null;
        db.userName = null;
        db.userIcon = null;
        db.userGender = null;
    }

    /** There is no client app to sign in through, so this changes nothing. */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        String device = Build.MANUFACTURER + "/" + Build.BRAND + "/" + Build.MODEL + "/" + Build.DEVICE + "/" + Build.BOARD;
        db.userId = UUID.nameUUIDFromBytes((getName() + "/" + device).getBytes()).toString().replace("-", "");
        db.userName = getName() + "用户";
        db.userIcon = "";
        db.userGender = "m";
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>());
        }
    }
}
