// Stand-in for Easemob's EMClient: every call succeeds locally and reaches no network.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    /**
     * Succeeds at once for any password, on the calling thread, while the real SDK logs in
     * asynchronously.
     */
    public void login(String userName, String password, EMCallBack callback) {
        currentUser = userName;
        callback.onSuccess();
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean updateCurrentUserNick(String nick) {
        return currentUser != null;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public static class EMGroupManager {
        public void loadAllGroups() {
        }
    }
}
