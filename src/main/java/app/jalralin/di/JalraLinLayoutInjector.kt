/*
 * Declares one method that receives a JalraLinLayout for binding.
 */
package app.jalralin.di

import io.dortatia.connect.mainScreen.features.jalralin.view.JalraLinLayout

interface JalraLinLayoutInjector {

	fun bindLayout(layout: JalraLinLayout)
}
