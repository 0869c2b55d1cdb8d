package app.api;

import f.c.e.g_2;
import f.c.e.h_2;

/**
 * Passes every input to handleHttpError together with callback, and returns that input unchanged.
 */
public final class ErrorHandlerFunction implements h_2 {

    private final g_2 callback;

    public ErrorHandlerFunction(g_2 callback){
        this.callback = callback;
    }

    @Override
    public final Object apply(Object t) throws Exception {
        return ApiRepository.handleHttpError(callback, t);
    }

}
