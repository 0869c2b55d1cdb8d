/*
 * Adapts handleHttpError for RxJava's onErrorReturn: the stored consumer receives the parsed HTTP
 * error body or null, and the throwable is returned as the replacement item.
 */
package app.api;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class ErrorHandlerFunction implements Function {

    private final Consumer callback;

    public ErrorHandlerFunction(Consumer callback){
        this.callback = callback;
    }

    @Override
    public final Object apply(Object t) throws Exception {
        return ApiRepository.handleHttpError(callback, t);
    }

}
