/*
 * Holds a non-null reason and code; neither has a default, so both must be supplied.
 */
package io.dortatia.connect.data.userAccount.login

data class Suspension(val reason: String,
                      val code: String)
