package io.dortatia.connect.data.userAccount.login

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper

/**
 * Model for Current User
 */
data class User(override val error: ErrorDataModel? = null,
                val id: String = "",
                val email: String = "",
                val firstName: String = "",
                val lastName: String = "",
                var authenticationToken: String? = null,
                val roles: List<Role> = listOf(),
                val permissions: List<Permission> = listOf(),
                val sessionId: String = "",
                val confirmedEmail: Boolean = false,
                val documentsNeedingSignature: DocumentsNeedingSignature = DocumentsNeedingSignature(),
                val unconfirmedEmail: String? = null,
                val suspension: Suspension? = null) : ErrorDataModelWrapper
