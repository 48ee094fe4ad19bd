/*
 * Stand-in for com.braintreepayments.api.exceptions.BraintreeError (Braintree SDK v3, cannot run
 * here); see BraintreeFragment. One field's error, or a group of them ("creditCard").
 */
package com.braintreepayments.api.exceptions;

import java.util.List;

public class BraintreeError {
    private final String field;
    private final String message;
    private final List<BraintreeError> fieldErrors;

    public BraintreeError(String field, String message, List<BraintreeError> fieldErrors) {
        this.field = field;
        this.message = message;
        this.fieldErrors = fieldErrors;
    }

    public String getField() {
        return field;
    }

    public String getMessage() {
        return message;
    }

    public List<BraintreeError> getFieldErrors() {
        return fieldErrors;
    }

    /** The error for the named field, searched depth first among the nested errors; null if none. */
    public BraintreeError errorFor(String field) {
        return find(fieldErrors, field);
    }

    static BraintreeError find(List<BraintreeError> errors, String field) {
        if (errors == null) {
            return null;
        }
        for (BraintreeError error : errors) {
            if (error.field.equals(field)) {
                return error;
            }
            BraintreeError nested = find(error.fieldErrors, field);
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "BraintreeError for " + field + ": " + message + " -> " + fieldErrors;
    }
}
