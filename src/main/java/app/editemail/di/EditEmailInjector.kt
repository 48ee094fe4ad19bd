/*
 * Lets a Dagger component fill an EditEmailFragment's injected fields.
 */
package app.editemail.di

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editEmail.view.EditEmailFragment

interface EditEmailInjector {

    fun inject(fragment: EditEmailFragment)
}
