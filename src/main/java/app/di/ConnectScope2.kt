package app.di

import javax.inject.Scope

/**
 * Scope of the main screen component: one instance of each scoped binding per main screen.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ConnectScope2
