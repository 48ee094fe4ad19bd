package app.di.legal

import javax.inject.Scope

/**
 * Scope of the legal screen component: one view and one presenter per legal screen.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class LegalScreenScope
