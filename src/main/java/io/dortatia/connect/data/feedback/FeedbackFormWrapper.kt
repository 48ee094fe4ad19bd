/*
 * Pairs a feedback form with a nullable error, as the ErrorDataModelWrapper contract requires.
 */
package io.dortatia.connect.data.feedback

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper

data class FeedbackFormWrapper(
        override val error: ErrorDataModel?,
        val feedbackForm: FeedbackForm
) : ErrorDataModelWrapper
