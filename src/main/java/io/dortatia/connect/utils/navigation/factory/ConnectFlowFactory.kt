/*
 * Builds a DialogController from the activity given at construction plus the helper, session,
 * account API and resources passed to create. Each argument is forwarded by position in that
 * order, and every call returns a new controller.
 */
package io.dortatia.connect.utils.navigation.factory

import android.app.Activity
import android.content.res.Resources
import app.auth.repository.UserAccountApi
import app.connect.session.ConnectSession
import io.dortatia.connect.utils.helpers.IntentHelper
import io.dortatia.connect.utils.ui.dialog.DialogController

class ConnectFlowFactory
constructor(private val activity: Activity) {

  fun create(
      intentHelper: IntentHelper,
      backendConfigurationInteractor: ConnectSession,
      userAccountInteractor: UserAccountApi,
      resources: Resources
  ): DialogController {
    return DialogController(
        activity,
        intentHelper,
        backendConfigurationInteractor,
        userAccountInteractor,
        resources)
  }
}
