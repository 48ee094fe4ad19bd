/*
 * Describes a named permission with optional Properties; by default the name is empty, the
 * permission is worldwide and regionIds is an empty list.
 */
package io.dortatia.connect.data.userAccount.login

data class Permission(var name: String? = "",
                      var properties: Properties? = null,
                      var isWorldwide: Boolean = true,
                      var regionIds: List<String>? =
    emptyList())
