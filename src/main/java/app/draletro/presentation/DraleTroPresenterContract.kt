/*
 * Declares the calls a DraleTro presenter answers: start, back, refresh, page close and new
 * intents.
 */
package app.draletro.presentation

import android.content.Intent

interface DraleTroPresenterContract {
    fun onStart()
    fun onBackPressed()
    fun refresh(hasWebPageLoaded: Boolean)
    fun onWebPageClosed()
    fun onNewIntent(intent: Intent)
}
