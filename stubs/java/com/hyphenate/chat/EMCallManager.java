// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the one-to-one video call. The media (camera,
// renderer, transport) is not rebuilt; the call's state moves only when this side acts (makeVideoCall,
// answerCall, rejectCall, endCall) or the other side reports through receiveCallFromPeer and
// reportCallStateFromPeer, and each move is told to the registered EMCallStateChangeListeners.
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMCallSurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    /**
     * Sent to the app's own package when a call comes in, with the extras "from" (the caller),
     * "type" ("video") and "to" (this account); the caller's ext is in getCurrentCallSession().
     */
    private static final String INCOMING_CALL_ACTION = "com.hyphenate.action.incomingcall";

    public interface EMCallPushProvider {
        void onRemoteOffline(String username);
    }

    private final EMCallOptions callOptions = new EMCallOptions();
    private final EMVideoCallHelper videoCallHelper = new EMVideoCallHelper();
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<EMCallStateChangeListener>();
    private EMCallPushProvider pushProvider;
    private EMCallSession session;

    public String getIncomingCallBroadcastAction() {
        return INCOMING_CALL_ACTION;
    }

    public EMCallOptions getCallOptions() {
        return callOptions;
    }

    public EMVideoCallHelper getVideoCallHelper() {
        return videoCallHelper;
    }

    public synchronized EMCallSession getCurrentCallSession() {
        return session;
    }

    public void setPushProvider(EMCallPushProvider provider) {
        pushProvider = provider;
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Rings username; the call stays CONNECTING until the other side reports.
     */
    public void makeVideoCall(String username, String ext) throws EMServiceNotReadyException {
        if (!EMClient.getInstance().isConnected()) throw new EMServiceNotReadyException("not logged in");
        synchronized (this) {
            if (session != null) throw new EMServiceNotReadyException("already in a call");
            session = new EMCallSession(username, ext, true);
        }
        EMClient.getInstance().log("call " + username);
        notifyState(CallState.CONNECTING, CallError.ERROR_NONE);
    }

    public void answerCall() throws EMNoActiveCallException {
        synchronized (this) {
            if (session == null || session.outgoing || session.accepted) throw new EMNoActiveCallException("no incoming call");
            session.accepted = true;
        }
        notifyState(CallState.ACCEPTED, CallError.ERROR_NONE);
    }

    public void rejectCall() throws EMNoActiveCallException {
        synchronized (this) {
            if (session == null || session.outgoing || session.accepted) throw new EMNoActiveCallException("no incoming call");
            session = null;
        }
        notifyState(CallState.DISCONNECTED, CallError.ERROR_NONE);
    }

    public void endCall() throws EMNoActiveCallException {
        synchronized (this) {
            if (session == null) throw new EMNoActiveCallException("no call");
            session = null;
        }
        notifyState(CallState.DISCONNECTED, CallError.ERROR_NONE);
    }

    // There is no media: pausing the voice, the views and the camera have nothing to act on.

    public synchronized void pauseVoiceTransfer() throws HyphenateException {
        if (session == null) throw new EMNoActiveCallException("no call");
    }

    public synchronized void resumeVoiceTransfer() throws HyphenateException {
        if (session == null) throw new EMNoActiveCallException("no call");
    }

    public void setSurfaceView(EMCallSurfaceView local, EMCallSurfaceView opposite) {
    }

    public void clearRenderView() {
    }

    public void switchCamera() {
    }

    /**
     * The other side: from (logged in on another device) calls this account with ext. The call
     * rings here (the incoming-call broadcast goes out) unless this account is logged out or already
     * in a call. Returns whether it rang.
     */
    public boolean receiveCallFromPeer(String from, String ext) {
        EMClient client = EMClient.getInstance();
        Context context = client.getContext();
        if (!client.isConnected() || context == null) return false;
        synchronized (this) {
            if (session != null) return false;
            session = new EMCallSession(from, ext, false);
        }
        client.log("incoming call from " + from);
        Intent intent = new Intent(INCOMING_CALL_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("from", from);
        intent.putExtra("type", "video");
        intent.putExtra("to", client.getCurrentUser());
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * The other side: the peer of the current call reports a state (it answered: ACCEPTED; it
     * rejected, hung up or cannot be reached: DISCONNECTED with the reason; network and pause
     * states). DISCONNECTED and IDLE end the call. When an outgoing call ends with
     * ERROR_UNAVAILABLE (the callee is offline) and push-if-offline is on, the push provider is
     * asked to reach the callee. Ignored when there is no call.
     */
    public void reportCallStateFromPeer(CallState state, CallError error) {
        EMCallSession ended = null;
        synchronized (this) {
            if (session == null) return;
            if (state == CallState.ACCEPTED) session.accepted = true;
            if (state == CallState.DISCONNECTED || state == CallState.IDLE) {
                ended = session;
                session = null;
            }
        }
        if (ended != null && ended.outgoing && error == CallError.ERROR_UNAVAILABLE
                && callOptions.isSendPushIfOffline() && pushProvider != null) {
            pushProvider.onRemoteOffline(ended.getRemoteName());
        }
        notifyState(state, error);
    }

    private void notifyState(CallState state, CallError error) {
        for (EMCallStateChangeListener listener : listeners) {
            listener.onCallStateChanged(state, error);
        }
    }
}
