package io.dortatia.connect.data.userAccount.login

/**
 * Pairs a nullable id and permissionSet with a single regionId; by default the role is worldwide
 * and each string is empty.
 */
data class Role (var id:String? = "",
                var permissionSet: String? = "",
                var isWorldwide: Boolean = true,
                var regionId:String? = "")
