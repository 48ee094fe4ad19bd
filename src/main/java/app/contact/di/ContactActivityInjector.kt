/*
 * Declares the injection entry point that supplies dependencies to a ContactActivity.
 */
package app.contact.di

import io.dortatia.connect.mainScreen.features.sidemenu.features.contact.view.ContactActivity

interface ContactActivityInjector {

    fun inject(contactActivity: ContactActivity)
}
