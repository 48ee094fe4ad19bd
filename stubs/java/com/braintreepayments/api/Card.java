/*
 * Stand-in for com.braintreepayments.api.Card (Braintree SDK v3, cannot run here); see
 * BraintreeFragment. Checks the card it is given as the gateway does (number length and Luhn
 * check, month, year and expiry, CVV length) and answers a CardNonce, or an ErrorWithResponse whose
 * "creditCard" group names each invalid field.
 */
package com.braintreepayments.api;

import com.braintreepayments.api.exceptions.BraintreeError;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.CardNonce;
import com.braintreepayments.api.models.ThreeDSecureInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Card {
    /** Cards tokenized in this process, by nonce, for ThreeDSecure's lookup. */
    static final Map<String, CardNonce> TOKENIZED = new ConcurrentHashMap<>();

    protected Card() {
    }

    /**
     * Unlike the real SDK, which sends the card to the gateway and gets back an opaque nonce, this
     * checks the card and builds the nonce locally, though the result still reaches listeners only
     * through the fragment's delayed posting.
     */
    public static void tokenize(final BraintreeFragment fragment, final CardBuilder cardBuilder) {
        String number = digits(cardBuilder.getCardNumber());
        String type = cardType(number);
        List<BraintreeError> errors = new ArrayList<>();
        if (number.length() < 12 || number.length() > 19) {
            errors.add(new BraintreeError("number", "Credit card number must be 12-19 digits", null));
        } else if (!luhnValid(number)) {
            errors.add(new BraintreeError("number", "Credit card number is invalid", null));
        }
        int month = parse(cardBuilder.getExpirationMonth());
        int year = parse(cardBuilder.getExpirationYear());
        if (year >= 0 && year < 100) {
            year += 2000;
        }
        Calendar now = Calendar.getInstance();
        if (month < 1 || month > 12) {
            errors.add(new BraintreeError("expirationMonth", "Expiration month is invalid", null));
        }
        if (year < now.get(Calendar.YEAR) || year > now.get(Calendar.YEAR) + 20) {
            errors.add(new BraintreeError("expirationYear", "Expiration year is invalid", null));
        } else if (year == now.get(Calendar.YEAR) && month >= 1 && month < now.get(Calendar.MONTH) + 1) {
            errors.add(new BraintreeError("expirationMonth", "Expiration date is invalid", null));
        }
        String cvv = cardBuilder.getCvv();
        if (cvv != null && !cvv.isEmpty()) {
            int cvvLength = "American Express".equals(type) ? 4 : 3;
            if (!cvv.matches("[0-9]+") || cvv.length() != cvvLength) {
                errors.add(new BraintreeError("cvv",
                        "CVV must be 4 digits for American Express and 3 digits for other card types", null));
            }
        }
        if (!errors.isEmpty()) {
            fragment.postCallback(new ErrorWithResponse(422, "Credit card is invalid",
                    Collections.singletonList(new BraintreeError("creditCard", "Credit card is invalid", errors))));
            return;
        }
        // The nonce names the card as the replacement server reads it: "credit_card:type:last four:MM/YY".
        CardNonce nonce = new CardNonce(String.format(java.util.Locale.ROOT, "credit_card:%s:%s:%02d/%02d", type,
                number.substring(number.length() - 4), month, year % 100), type,
                number.substring(number.length() - 4), new ThreeDSecureInfo(false, false));
        TOKENIZED.put(nonce.getNonce(), nonce);
        fragment.postCallback(nonce);
    }

    private static String digits(String value) {
        return value == null ? "" : value.replaceAll("[\\s-]", "");
    }

    private static int parse(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static boolean luhnValid(String number) {
        if (!number.matches("[0-9]+")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (twice) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /** The card brand from its number prefix, named as the gateway names it. */
    static String cardType(String number) {
        if (number.matches("^4.*")) return "Visa";
        if (number.matches("^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720).*")) return "MasterCard";
        if (number.matches("^3[47].*")) return "American Express";
        if (number.matches("^(6011|65|64[4-9]|622).*")) return "Discover";
        if (number.matches("^35.*")) return "JCB";
        if (number.matches("^(36|38|30[0-5]).*")) return "Diners Club";
        if (number.matches("^62.*")) return "UnionPay";
        if (number.matches("^(5018|5020|5038|6304|6759|676[1-3]|6390).*")) return "Maestro";
        return "Unknown";
    }
}
