/*
 * Wraps a callback as an RxJava Consumer: a model whose error is non-null throws
 * ErrorDataModelException, and only error-free models reach acceptFunction.
 */
package app.rx.consumer

import io.reactivex.functions.Consumer
import io.dortatia.connect.data.error.ErrorDataModelException
import io.dortatia.connect.data.error.ErrorDataModelWrapper

class ErrorDataModelConsumer<T : ErrorDataModelWrapper>(
    private val acceptFunction: (T) -> Unit
) : Consumer<T> {

    override fun accept(dataModel: T) {
        dataModel.error?.let {
            throw ErrorDataModelException(it)
        } ?: acceptFunction(dataModel)
    }
}
