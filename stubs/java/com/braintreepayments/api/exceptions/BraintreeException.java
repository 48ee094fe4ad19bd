/* Stand-in for com.braintreepayments.api.exceptions.BraintreeException (Braintree SDK v3, cannot run here); see BraintreeFragment. */
package com.braintreepayments.api.exceptions;

import java.io.IOException;

public class BraintreeException extends IOException {
    public BraintreeException(String message) {
        super(message);
    }
}
