/*
 * Events the edit-email screen reports: typed input, lifecycle, submit and resend.
 */
package app.editemail.presenter

interface EditEmailPresenter {
    fun setEmail(text: String)
    fun onStart()
    fun onBackPressed()
    fun setPassword(text: String)
    fun onSubmit()
    fun onResend()
    fun onStop()
}
