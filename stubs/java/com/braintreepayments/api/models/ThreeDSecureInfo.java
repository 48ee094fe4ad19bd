/* Stand-in for com.braintreepayments.api.models.ThreeDSecureInfo (Braintree SDK v3, cannot run here); see ThreeDSecure. */
package com.braintreepayments.api.models;

/**
 * Lacks the real class's status, enrolment and authentication value fields.
 */
public class ThreeDSecureInfo {
    private final boolean liabilityShifted;
    private final boolean liabilityShiftPossible;

    public ThreeDSecureInfo(boolean liabilityShifted, boolean liabilityShiftPossible) {
        this.liabilityShifted = liabilityShifted;
        this.liabilityShiftPossible = liabilityShiftPossible;
    }

    public boolean isLiabilityShifted() {
        return liabilityShifted;
    }

    public boolean isLiabilityShiftPossible() {
        return liabilityShiftPossible;
    }
}
