/*
 * Declares the edit-name screen's actions: back, cancel, three field setters and submission.
 */
package editname.factories

interface EditNamePresenter {
    /**
     * Back button clicked
     */
    fun onBackClicked()

    fun onCancelClicked()

    fun setFirstName(firstName: String)

    fun setLastName(lastName: String)

    fun setPassword(password: String)

    /**
     * Submit changes.
     */
    fun submitChanges()
}
