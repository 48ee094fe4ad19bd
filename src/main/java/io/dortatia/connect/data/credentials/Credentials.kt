/*
 * Holds a single access token, which may be null when absent.
 */
package io.dortatia.connect.data.credentials

data class Credentials(val accessToken: String?)
