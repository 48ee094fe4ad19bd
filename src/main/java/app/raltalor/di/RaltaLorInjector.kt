/*
 * Lets a component supply RaltaLorActivity with its injected dependencies.
 */
package app.raltalor.di

interface RaltaLorInjector {
  fun inject(activity: io.dortatia.connect.userAccount.raltaLor.view.RaltaLorActivity)
}
