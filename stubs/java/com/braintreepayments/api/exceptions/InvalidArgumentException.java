/* Stand-in for com.braintreepayments.api.exceptions.InvalidArgumentException (Braintree SDK v3, cannot run here); see BraintreeFragment. */
package com.braintreepayments.api.exceptions;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
