/*
 * Holds the supported route type strings and whether searching by time is allowed.
 */
package io.dortatia.connect.data.configuration

data class ConnectConfiguration(val supportedRouteTypes: List<String>, val searchByTimeAllowed: Boolean)
