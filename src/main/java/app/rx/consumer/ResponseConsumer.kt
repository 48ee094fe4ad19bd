/*
 * Passes successful (2xx) Retrofit responses to acceptFunction and throws HttpException for any
 * other, the type that ErrorMapper.mapThrowable parses.
 */
package app.rx.consumer

import io.reactivex.functions.Consumer
import retrofit2.HttpException
import retrofit2.Response

class ResponseConsumer(
    private val acceptFunction: (Response<Void>) -> Unit
) : Consumer<Response<Void>> {

    override fun accept(response: Response<Void>) {
        if (response.isSuccessful) {
            acceptFunction(response)
        } else {
            throw HttpException(response)
        }
    }
}
