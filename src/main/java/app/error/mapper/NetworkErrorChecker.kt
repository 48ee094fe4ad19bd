/*
 * Classifies a throwable as a network failure when it is, or subclasses, an unknown-host, SSL,
 * socket-timeout or connect exception.
 */
package app.error.mapper

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

fun Throwable.isNetworkError() = when (this) {
    is UnknownHostException,
    is SSLException,
    is SocketTimeoutException,
    is ConnectException -> true
    else -> false
}
