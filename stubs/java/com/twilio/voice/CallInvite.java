/*
 * Stand-in for com.twilio.voice.CallInvite (Twilio Voice SDK, cannot run here); see Voice. Made by
 * Voice.handleMessage from an incoming call push; accepting it makes a Call.
 */
package com.twilio.voice;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class CallInvite implements Parcelable {
    private final String callSid;
    private final String from;
    private final String to;
    private final Map<String, String> customParameters;

    CallInvite(String callSid, String from, String to, Map<String, String> customParameters) {
        this.callSid = callSid;
        this.from = from;
        this.to = to;
        this.customParameters = customParameters;
    }

    public String getCallSid() {
        return callSid;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Map<String, String> getCustomParameters() {
        return customParameters;
    }

    /**
     * Unlike the SDK, nothing reaches Twilio: the sid leaves Voice.pending and the Call reports
     * connected locally, without audio.
     */
    public Call accept(Context context, Call.Listener listener) {
        Voice.pending.remove(callSid);
        return new Call(callSid, from, to, listener);
    }

    /**
     * Nothing reaches Twilio, unlike the SDK; recording the sid makes Voice.handleMessage drop
     * later invites for it.
     */
    public void reject(Context context) {
        Voice.pending.remove(callSid);
        Voice.rejected.add(callSid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callSid);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeMap(customParameters);
    }

    public static final Creator<CallInvite> CREATOR = new Creator<CallInvite>() {
        @Override
        @SuppressWarnings("unchecked")
        public CallInvite createFromParcel(Parcel in) {
            String sid = in.readString();
            String from = in.readString();
            String to = in.readString();
            Map<String, String> parameters = new HashMap<>();
            in.readMap(parameters, CallInvite.class.getClassLoader());
            return new CallInvite(sid, from, to, parameters);
        }

        @Override
        public CallInvite[] newArray(int size) {
            return new CallInvite[size];
        }
    };
}
