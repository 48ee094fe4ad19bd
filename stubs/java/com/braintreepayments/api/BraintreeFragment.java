/*
 * Stand-in for com.braintreepayments.api.BraintreeFragment (Braintree Android SDK v3). The real
 * SDK is served, but every call goes to Braintree's gateway (and PayPal/3-D Secure to outside
 * pages), which cannot be had here. This stand-in keeps the SDK's shape: a headless fragment on
 * the activity, checked authorization, listeners that receive nonces, errors and cancels on the
 * main thread after a gateway's round trip (queued until a listener of that kind is added), as the
 * app subscribes to a result only after starting its request. Card, PayPal, ThreeDSecure and
 * DataCollector do the work from what they are given. Payment answers default to "not
 * verified/unpaid": see ThreeDSecure and PayPal for the calls a test may make to change that.
 */
package com.braintreepayments.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.BraintreeListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BraintreeFragment extends Fragment {
    public static final String TAG = "com.braintreepayments.api.BraintreeFragment";
    private static final long ROUND_TRIP_MILLIS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BraintreeListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Object> pending = new ArrayList<>();

    public BraintreeFragment() {
    }

    public static BraintreeFragment newInstance(AppCompatActivity activity, String authorization)
            throws InvalidArgumentException {
        if (activity == null) {
            throw new InvalidArgumentException("Activity is null");
        }
        checkAuthorization(authorization);
        FragmentManager manager = activity.getSupportFragmentManager();
        String tag = TAG + "." + UUID.nameUUIDFromBytes(authorization.getBytes(StandardCharsets.UTF_8));
        BraintreeFragment fragment = (BraintreeFragment) manager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new BraintreeFragment();
            try {
                manager.beginTransaction().add(fragment, tag).commitNow();
            } catch (IllegalStateException | NullPointerException e) {
                manager.beginTransaction().add(fragment, tag).commit();
            }
        }
        return fragment;
    }

    /** A tokenization key (environment_id_merchant) or a base64 client token with an authorization fingerprint. */
    private static void checkAuthorization(String authorization) throws InvalidArgumentException {
        if (authorization == null || authorization.trim().isEmpty()) {
            throw new InvalidArgumentException("Authorization provided is invalid: " + authorization);
        }
        if (authorization.matches("^[a-zA-Z0-9_]+_[a-zA-Z0-9]+_[a-zA-Z0-9_]+$")) {
            return;
        }
        try {
            JSONObject token = new JSONObject(new String(Base64.decode(authorization, Base64.DEFAULT), StandardCharsets.UTF_8));
            if (token.has("authorizationFingerprint")) {
                return;
            }
        } catch (Exception ignored) {
            // not a client token: rejected below
        }
        throw new InvalidArgumentException("Authorization provided is invalid: " + authorization);
    }

    public <T extends BraintreeListener> void addListener(T listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
        deliverPending();
    }

    public <T extends BraintreeListener> void removeListener(T listener) {
        listeners.remove(listener);
    }

    void postCallback(PaymentMethodNonce nonce) {
        post(nonce);
    }

    void postCallback(Exception error) {
        post(error);
    }

    void postCancelCallback(int requestCode) {
        post(requestCode);
    }

    void runOnMain(Runnable runnable) {
        handler.post(runnable);
    }

    private void post(Object result) {
        handler.postDelayed(() -> {
            pending.add(result);
            deliverPending();
        }, ROUND_TRIP_MILLIS);
    }

    /**
     * A listener that is told may add listeners (which delivers again) or post results: each result
     * leaves the queue before it is delivered, so it reaches its listeners once.
     */
    private void deliverPending() {
        for (Object result : new ArrayList<>(pending)) {
            if (hasListenerFor(result) && pending.remove(result)) {
                deliver(result);
            }
        }
    }

    private boolean hasListenerFor(Object result) {
        for (BraintreeListener listener : listeners) {
            if (result instanceof PaymentMethodNonce && listener instanceof PaymentMethodNonceCreatedListener
                    || result instanceof Exception && listener instanceof BraintreeErrorListener
                    || result instanceof Integer && listener instanceof BraintreeCancelListener) {
                return true;
            }
        }
        return false;
    }

    private boolean deliver(Object result) {
        boolean delivered = false;
        for (BraintreeListener listener : listeners) {
            if (result instanceof PaymentMethodNonce && listener instanceof PaymentMethodNonceCreatedListener) {
                ((PaymentMethodNonceCreatedListener) listener).onPaymentMethodNonceCreated((PaymentMethodNonce) result);
                delivered = true;
            } else if (result instanceof Exception && listener instanceof BraintreeErrorListener) {
                ((BraintreeErrorListener) listener).onError((Exception) result);
                delivered = true;
            } else if (result instanceof Integer && listener instanceof BraintreeCancelListener) {
                ((BraintreeCancelListener) listener).onCancel((Integer) result);
                delivered = true;
            }
        }
        return delivered;
    }
}
