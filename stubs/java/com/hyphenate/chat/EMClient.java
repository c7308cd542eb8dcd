// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMClient): the entry of a small in-process IM
// replacement. The signed-in account is kept in SharedPreferences (so isLoggedInBefore and auto-login
// work across starts); conversations and messages live in memory for the process.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final String TAG = "EMClient";
    private static final String PREFS = "em_client";
    private static final String KEY_USER = "current_user";
    private static final EMClient instance = new EMClient();

    private Context context;
    private SharedPreferences prefs;
    private String currentUser;
    private boolean debugMode;
    private EMChatManager chatManager = new EMChatManager();
    private EMContactManager contactManager = new EMContactManager();
    private EMCallManager callManager = new EMCallManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * Starts an empty store, as a new process does. With auto-login the account of the last login
     * that was not logged out is signed in again.
     */
    public synchronized void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        chatManager = new EMChatManager();
        contactManager = new EMContactManager();
        callManager = new EMCallManager();
        connectionListeners.clear();
        prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        currentUser = options.getAutoLogin() ? prefs.getString(KEY_USER, null) : null;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    void log(String text) {
        if (debugMode) Log.d(TAG, text);
    }

    Context getContext() {
        return context;
    }

    /**
     * Any non-empty name and password sign in; the account stays signed in until logout. A second
     * account cannot sign in over the first.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(EMError.INVALID_USER_NAME, "username is empty");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            callback.onError(EMError.INVALID_PASSWORD, "password is empty");
            return;
        }
        synchronized (this) {
            if (currentUser != null && !currentUser.equals(username)) {
                callback.onError(EMError.USER_ALREADY_LOGIN, "already logged in as " + currentUser);
                return;
            }
            currentUser = username;
            if (prefs != null) prefs.edit().putString(KEY_USER, username).apply();
        }
        log("login " + username);
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    /**
     * Signs out and unloads the account's conversations and black list.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            log("logout " + currentUser);
            currentUser = null;
            if (prefs != null) prefs.edit().remove(KEY_USER).apply();
        }
        chatManager.clear();
        contactManager.clear();
        if (callback != null) callback.onSuccess();
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /**
     * The other side of the stand-in: the service drops this connection with an error code (such
     * as EMError.USER_LOGIN_ANOTHER_DEVICE) and tells the connection listeners.
     */
    public void disconnectFromService(int error) {
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }
}
