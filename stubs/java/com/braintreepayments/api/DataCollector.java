/*
 * Stand-in for com.braintreepayments.api.DataCollector (Braintree SDK v3, cannot run here); see
 * BraintreeFragment. Answers the device data JSON with a fresh PayPal correlation id.
 */
package com.braintreepayments.api;

import com.braintreepayments.api.interfaces.BraintreeResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class DataCollector {
    protected DataCollector() {
    }

    public static void collectDeviceData(BraintreeFragment fragment, final BraintreeResponseListener<String> listener) {
        final String deviceData;
        try {
            deviceData = new JSONObject()
                    .put("correlation_id", UUID.randomUUID().toString().replace("-", ""))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        fragment.runOnMain(() -> listener.onResponse(deviceData));
    }
}
