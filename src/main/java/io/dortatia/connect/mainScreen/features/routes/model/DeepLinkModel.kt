/*
 * Holds one deep link: the button text, the app name and the intent to launch.
 */
package io.dortatia.connect.mainScreen.features.routes.model

import android.content.Intent

data class DeepLinkModel(
    val buttonText: String,
    val intent: Intent,
    val appName: String
)
