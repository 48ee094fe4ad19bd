package io.dortatia.connect.data.error

/**
 * Exception holding an [ErrorDataModel].
 */
data class ErrorDataModelException(val error: ErrorDataModel) : Throwable()
