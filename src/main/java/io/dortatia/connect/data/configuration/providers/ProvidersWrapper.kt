/*
 * Holds providers and the invitation-code requirement beside an optional error; omitted fields
 * default to an empty list and false.
 */
package io.dortatia.connect.data.configuration.providers

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper

data class ProvidersWrapper(
    override val error: ErrorDataModel? = null,
    val providers: List<Provider> = listOf(),
    val registrationRequiresInvitationCode: Boolean = false

) : ErrorDataModelWrapper
