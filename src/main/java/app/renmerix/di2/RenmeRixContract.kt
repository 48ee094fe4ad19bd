/*
 * Operations a RenmeRix view calls on its presenter, in addition to start from Startable.
 */
package app.renmerix.di2

import app.core.presenter.Startable

interface RenmeRixContract : Startable {
    fun setLoading(show: Boolean)
    fun acceptTerms()
    fun openPrivacyPolicy()
    fun openTermsAndConditions()
}
