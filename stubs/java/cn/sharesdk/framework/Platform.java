// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): third-party sign-in is a service that cannot be
// had, so this plain stand-in signs in at once as the platform's own user: user id "sso-<platform>",
// nickname "<platform>用户", reported through the listener and kept in getDb().
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Locale;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * account null: the user who signs in on this platform.
     */
    public void showUser(String account) {
        String userId = "sso-" + name.toLowerCase(Locale.US);
        String nick = name + "用户";
        db.put("userID", userId);
        db.put("nickname", nick);
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("id", userId);
        res.put("nickname", nick);
        if (listener != null) listener.onComplete(this, ACTION_USER_INFOR, res);
    }
}
