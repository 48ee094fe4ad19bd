/*
 * Screen actions shared by account forms: closing and toggling progress.
 */
package io.dortatia.connect.userAccount.base.view

interface BaseFormView {
    fun close()
    fun showProgress()
    fun hideProgress()
}
