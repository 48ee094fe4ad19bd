/*
 * Lets a component supply LorvoNiaActivity with its injected dependencies.
 */
package app.lorvonia.di

interface LorvoNiaInjector {
  fun inject(activity: io.dortatia.connect.userAccount.lorvoNia.view.LorvoNiaActivity)
}
