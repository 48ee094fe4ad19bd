/*
 * Declares the start and stop lifecycle hooks that ObveVanPresenter implements.
 */
package app.obvevan.di

interface ObveVanActions {

    fun onStart()

    fun onStop()
}
