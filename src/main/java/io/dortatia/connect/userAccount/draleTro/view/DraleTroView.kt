package io.dortatia.connect.userAccount.draleTro.view

interface DraleTroView {
    fun close()
    fun goBack()
    fun showContent()
    /**
     * url may be null; DraleTroActivity then loads nothing.
     */
    fun loadUrl(url: String?)
    /**
     * title is a string resource id, not display text.
     */
    fun setActionBarTitle(title: Int)

    companion object
}
