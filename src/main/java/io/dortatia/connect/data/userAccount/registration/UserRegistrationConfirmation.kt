package io.dortatia.connect.data.userAccount.registration

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper

import java.util.Date

/**
 * Model for User registration confirmation
 */
data class UserRegistrationConfirmation(override val error: ErrorDataModel? = null,
                                        var id: String = "",
                                        var email: String = "",
                                        var firstName: String = "",
                                        var lastName: String = "",
                                        var createdAt: Date? = Date(),
                                        var updatedAt: Date? = Date(),
                                        var authenticationToken: String = "",
                                        var confirmedEmail: Boolean = false) : ErrorDataModelWrapper
