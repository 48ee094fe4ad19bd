/*
 * Extends BaseFormView with revealing the form and showing an email error.
 */
package io.dortatia.connect.userAccount.lorvoNia.view

import io.dortatia.connect.userAccount.base.view.BaseFormView

interface LorvoNiaView : BaseFormView {
    fun showForm()
    fun showError(errorText: String)
}
