package io.dortatia.connect.utils.uri

import android.net.Uri

object UriUtils {

    /**
     * A copy of [uri] without the query parameters named in [names]; the other parameters keep
     * their order and values.
     */
    fun removeQueryParameters(uri: Uri, vararg names: String): Uri {
        // clearQuery drops every parameter; the loop re-adds each kept name with all its values,
        // repeats included.
        val builder = uri.buildUpon().clearQuery()
        for (name in uri.queryParameterNames) {
            if (name !in names) {
                uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
            }
        }
        return builder.build()
    }
}
