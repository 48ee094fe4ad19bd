package io.dortatia.connect.data.error

/**
 * Api error data model
 */
data class ErrorDataModel(
    val code: String = "",
    val message: String = "",
    val details: String = "",
    val userFriendly: UserFriendly,
    val extraData: ExtraData? = null
)
