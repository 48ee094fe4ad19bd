package app.di.permissions

import javax.inject.Scope

/**
 * Scope of the permissions screen component: one view and one presenter per permissions screen.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PermissionsScreenScope
