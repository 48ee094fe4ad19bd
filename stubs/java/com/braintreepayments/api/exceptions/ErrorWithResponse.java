/*
 * Stand-in for com.braintreepayments.api.exceptions.ErrorWithResponse (Braintree SDK v3, cannot
 * run here); see BraintreeFragment. A validation failure (HTTP 422) with its field errors.
 */
package com.braintreepayments.api.exceptions;

import java.util.List;

public class ErrorWithResponse extends Exception {
    private final int statusCode;
    private final String message;
    private final List<BraintreeError> fieldErrors;

    /**
     * Built directly here; the real class parses its message and field errors from the response
     * JSON.
     */
    public ErrorWithResponse(int statusCode, String message, List<BraintreeError> fieldErrors) {
        this.statusCode = statusCode;
        this.message = message;
        this.fieldErrors = fieldErrors;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<BraintreeError> getFieldErrors() {
        return fieldErrors;
    }

    public BraintreeError errorFor(String field) {
        return BraintreeError.find(fieldErrors, field);
    }

    @Override
    public String toString() {
        return "ErrorWithResponse (" + statusCode + "): " + message + "\n" + fieldErrors;
    }
}
