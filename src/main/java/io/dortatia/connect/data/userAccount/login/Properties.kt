/*
 * Holds one nullable role string, which is empty rather than null by default.
 */
package io.dortatia.connect.data.userAccount.login

data class Properties(var role:String? = "")
