/*
 * Declares the lifecycle hooks and the field and submit callbacks that the edit-password presenter
 * implements.
 */
package app.editpassword.presenter

interface EditPasswordPresenterContract {

    fun onStart()

    fun onStop()

    fun onConfirmPasswordChanged(text: String)

    fun onCurrentPasswordChanged(text: String)

    fun onNewPasswordChanged(text: String)

    fun onSubmitClicked()
}
