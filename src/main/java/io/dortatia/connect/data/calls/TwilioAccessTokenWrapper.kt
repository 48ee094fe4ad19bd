/*
 * Carries an access token and its expiry time, plus an optional error exposed through the shared
 * error-wrapper interface, which defaults to null.
 */
package io.dortatia.connect.data.calls

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper
import java.util.Date

data class TwilioAccessTokenWrapper(
        val accessToken: String,
        val expiresAt: Date,
        override val error: ErrorDataModel? = null) : ErrorDataModelWrapper
