/*
 * Stand-in in stubs/ for ShareSDK's PlatformDb (cn.sharesdk.framework), written from the app's
 * calls: the account a Platform is signed in with (all null until showUser signs in).
 */
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;
    String userName;
    String userIcon;
    String userGender;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /** "m" or "f". */
    public String getUserGender() {
        return userGender;
    }
}
