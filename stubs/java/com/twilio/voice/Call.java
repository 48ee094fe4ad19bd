/*
 * Stand-in for com.twilio.voice.Call (Twilio Voice SDK, cannot run here); see Voice. A call made by
 * accepting an invite: it connects and disconnects as the app asks, telling its listener on the
 * main thread. It carries no audio.
 */
package com.twilio.voice;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class Call {
    public enum State {
        CONNECTING, RINGING, CONNECTED, RECONNECTING, DISCONNECTED
    }

    public enum CallQualityWarning {
        WARN_HIGH_JITTER, WARN_HIGH_PACKET_LOSS, WARN_HIGH_RTT, WARN_LOW_MOS, WARN_CONSTANT_AUDIO_INPUT_LEVEL
    }

    public interface Listener {
        void onConnectFailure(Call call, CallException callException);

        void onRinging(Call call);

        void onConnected(Call call);

        void onReconnecting(Call call, CallException callException);

        void onReconnected(Call call);

        void onDisconnected(Call call, CallException callException);

        void onCallQualityWarningsChanged(Call call, Set<CallQualityWarning> currentWarnings,
                                          Set<CallQualityWarning> previousWarnings);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String sid;
    private final Listener listener;
    private State state = State.CONNECTING;

    Call(String sid, String from, String to, Listener listener) {
        this.sid = sid;
        this.listener = listener;
        // The stub connects on the next main-loop turn, with no network or media step. The real
        // SDK reports onConnected only after the call is set up with Twilio.
        handler.post(() -> {
            if (state == State.CONNECTING) {
                state = State.CONNECTED;
                listener.onConnected(this);
            }
        });
    }

    public String getSid() {
        return sid;
    }

    public State getState() {
        return state;
    }

    public void disconnect() {
        if (state == State.DISCONNECTED) {
            return;
        }
        state = State.DISCONNECTED;
        handler.post(() -> listener.onDisconnected(this, null));
    }
}
