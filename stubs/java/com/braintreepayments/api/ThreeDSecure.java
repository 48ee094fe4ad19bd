/*
 * Stand-in for com.braintreepayments.api.ThreeDSecure (Braintree SDK v3, cannot run here); see
 * BraintreeFragment. The lookup is made for a card nonce that Card tokenized in this process. No
 * card issuer can be reached here, so liability is neither shifted nor possible ("not verified")
 * unless a test's own call to setLiabilityShift says otherwise.
 */
package com.braintreepayments.api;

import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.interfaces.ThreeDSecureLookupListener;
import com.braintreepayments.api.models.CardNonce;
import com.braintreepayments.api.models.ThreeDSecureInfo;
import com.braintreepayments.api.models.ThreeDSecureLookup;
import com.braintreepayments.api.models.ThreeDSecureRequest;

import java.math.BigDecimal;
import java.util.Collections;

public class ThreeDSecure {
    private static volatile boolean liabilityShiftPossible;
    private static volatile boolean liabilityShifted;

    protected ThreeDSecure() {
    }

    /** For tests only: the issuer's answer given to later verifications. */
    public static void setLiabilityShift(boolean possible, boolean shifted) {
        liabilityShiftPossible = possible;
        liabilityShifted = shifted;
    }

    public static void performVerification(final BraintreeFragment fragment, final ThreeDSecureRequest request,
                                           final ThreeDSecureLookupListener listener) {
        CardNonce card = request.getNonce() == null ? null : Card.TOKENIZED.get(request.getNonce());
        if (card == null) {
            fragment.postCallback(new ErrorWithResponse(422, "Unknown or expired payment_method_nonce.",
                    Collections.emptyList()));
            return;
        }
        try {
            if (request.getAmount() == null || new BigDecimal(request.getAmount()).signum() < 0) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            fragment.postCallback(new ErrorWithResponse(422, "Amount is invalid", Collections.emptyList()));
            return;
        }
        CardNonce looked = new CardNonce(card.getNonce(), card.getCardType(), card.getLastFour(),
                new ThreeDSecureInfo(liabilityShifted, liabilityShiftPossible));
        final ThreeDSecureLookup lookup = new ThreeDSecureLookup(looked,
                request.isChallengeRequested() && liabilityShiftPossible);
        fragment.runOnMain(() -> listener.onLookupComplete(request, lookup));
    }

    /** Hands on the verified card under its nonce, now carrying the lookup's 3-D Secure result. */
    public static void continuePerformVerification(final BraintreeFragment fragment, final ThreeDSecureRequest request,
                                                   final ThreeDSecureLookup lookup) {
        // Unlike the SDK, which opens the issuer's challenge when the lookup requires it, this
        // stub posts the verified card at once.
        CardNonce card = lookup.getCardNonce();
        CardNonce verified = new CardNonce(card.getNonce(), card.getCardType(), card.getLastFour(),
                card.getThreeDSecureInfo());
        Card.TOKENIZED.put(verified.getNonce(), verified);
        fragment.postCallback(verified);
    }
}
