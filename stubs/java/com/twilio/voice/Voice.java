/*
 * Stand-in for com.twilio.voice.Voice (Twilio Voice Android SDK). The real SDK is served, but it
 * loads a native media library and talks to Twilio's servers, neither of which can run here. This
 * one checks the access token it is given (a JWT with a voice grant), answers registration on the
 * main thread, and turns Twilio's call push messages (the twi_* keys) into call invites; a cancel
 * message reaches the app only for an invite it was handed and has not answered yet.
 */
package com.twilio.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class Voice {
    public enum RegistrationChannel {
        FCM, GCM
    }

    private static final int ACCESS_TOKEN_INVALID = 20101;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    static final Set<String> rejected = Collections.synchronizedSet(new HashSet<>());
    /** Invites handed to the app and not yet accepted, rejected or cancelled; only these can be cancelled. */
    static final Set<String> pending = Collections.synchronizedSet(new HashSet<>());

    public static void register(final String accessToken, final RegistrationChannel channel,
                                final String registrationToken, final RegistrationListener listener) {
        final RegistrationException error = check(accessToken, registrationToken);
        HANDLER.post(() -> {
            if (error == null) {
                listener.onRegistered(accessToken, registrationToken);
            } else {
                listener.onError(error, accessToken, registrationToken);
            }
        });
    }

    public static void unregister(final String accessToken, final RegistrationChannel channel,
                                  final String registrationToken, final UnregistrationListener listener) {
        final RegistrationException error = check(accessToken, registrationToken);
        HANDLER.post(() -> {
            if (error == null) {
                listener.onUnregistered(accessToken, registrationToken);
            } else {
                listener.onError(error, accessToken, registrationToken);
            }
        });
    }

    /** True when the data is a Twilio Voice push; the listener then hears of the invite or its cancel. */
    public static boolean handleMessage(Context context, Map<String, String> data, MessageListener listener) {
        String type = data.get("twi_message_type");
        String callSid = data.get("twi_call_sid");
        if (type == null || callSid == null) {
            return false;
        }
        String from = data.get("twi_from");
        String to = data.get("twi_to");
        if ("twilio.voice.call".equals(type)) {
            if (!rejected.contains(callSid) && pending.add(callSid)) {
                listener.onCallInvite(new CallInvite(callSid, from, to, parameters(data.get("twi_params"))));
            }
            return true;
        }
        if ("twilio.voice.cancel".equals(type)) {
            if (pending.remove(callSid)) {
                listener.onCancelledCallInvite(new CancelledCallInvite(callSid, from, to), null);
            }
            return true;
        }
        return false;
    }

    private static Map<String, String> parameters(String encoded) {
        Map<String, String> parameters = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return parameters;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0) {
                    parameters.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return parameters;
    }

    /** A Twilio access token is a JWT whose payload grants voice; the FCM token must be present. */
    private static RegistrationException check(String accessToken, String registrationToken) {
        if (registrationToken == null || registrationToken.isEmpty()) {
            return new RegistrationException(31301, "Registration failed", "No registration token");
        }
        try {
            // Only the token's shape and its voice grant are checked here. The signature and
            // expiry are not, whereas Twilio refuses expired or badly signed tokens.
            String[] parts = accessToken.split("\\.");
            if (parts.length == 3) {
                JSONObject payload = new JSONObject(new String(
                        Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8"));
                if (payload.optJSONObject("grants") != null && payload.getJSONObject("grants").has("voice")) {
                    return null;
                }
            }
        } catch (Exception ignored) {
            // reported as an invalid token below
        }
        return new RegistrationException(ACCESS_TOKEN_INVALID, "Invalid Access Token", "The access token is not a valid voice token");
    }
}
