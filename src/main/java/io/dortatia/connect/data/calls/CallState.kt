/*
 * Lists the five states a call can be in, from incoming to disconnected.
 */
package io.dortatia.connect.data.calls

enum class CallState {
    INCOMING,
    ACCEPTED,
    REJECTED,
    CONNECTED,
    DISCONNECTED
}
