/*
 * Bundles the required connect configuration, an optional rideshare configuration and an optional
 * error, exposed through the error-wrapper interface.
 */
package io.dortatia.connect.data.configuration

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper

/**
 * Rideshare defaults to null, so callers must handle its absence.
 */
data class ConfigurationWrapper(
        override val error: ErrorDataModel? = null,
        val connect: ConnectConfiguration,
        val rideshare: RideshareConfiguration? = null) : ErrorDataModelWrapper
