/*
 * Pairs an operator name with the Android Intent stored for it.
 */
package io.dortatia.connect.mainScreen.features.routes.model

import android.content.Intent

data class PhoneNumberModel(
        val operatorName: String,
        val intent: Intent
)
