// Stand-in for the Baidu account sign-in SDK: once initialised it signs in the account that the
// system property "sapi.account" names ("uid[,displayname[,username]]"); logged out until then.
package com.baidu.sapi2;

public class SapiAccountManager {

    /** Called when another app shares its sign-in silently; no other app does so here. */
    public interface SilentShareListener {
        void onSilentShare();
    }

    /** Called when another app shares its sign-in; no other app does so here. */
    public interface ReceiveShareListener {
        void onReceiveShare();
    }

    private static final SapiAccountManager INSTANCE = new SapiAccountManager();

    private SapiConfiguration configuration;
    private SapiAccount session;

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public static void registerSilentShareListener(SilentShareListener listener) {
    }

    public static void registerReceiveShareListener(ReceiveShareListener listener) {
    }

    public void init(SapiConfiguration configuration) {
        this.configuration = configuration;
    }

    public boolean isLogin() {
        return getSession() != null;
    }

    /** Signs out; the account stays out until the setting names one again. */
    public synchronized void logout() {
        System.clearProperty("sapi.account");
    }

    /** The signed-in account, or null: the account that the setting names, once initialised. */
    public synchronized SapiAccount getSession() {
        String[] parts = System.getProperty("sapi.account", "").split(",");
        if (configuration == null || parts[0].trim().isEmpty()) {
            session = null;
        } else if (session == null || !session.uid.equals(parts[0].trim())) {
            SapiAccount account = new SapiAccount();
            account.uid = parts[0].trim();
            account.displayname = parts.length > 1 ? parts[1].trim() : account.uid;
            account.username = parts.length > 2 ? parts[2].trim() : account.uid;
            session = account;
        }
        return session;
    }
}
