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
        session = null;
        System.clearProperty("sapi.account");
    }

    /** The signed-in account, or null; signs in the named account on the first look after init. */
    public synchronized SapiAccount getSession() {
        String named = System.getProperty("sapi.account");
        if (session == null && configuration != null && named != null && !named.trim().isEmpty()) {
            String[] parts = named.split(",");
            SapiAccount account = new SapiAccount();
            account.uid = parts[0].trim();
            account.displayname = parts.length > 1 ? parts[1].trim() : account.uid;
            account.username = parts.length > 2 ? parts[2].trim() : account.uid;
            session = account;
        }
        return session;
    }
}
