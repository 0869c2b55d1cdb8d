// Stand-in for Retrofit's HttpException: a response that is not 2xx; response().b() is its status
// code and response().c() its error body.
package retrofit2;

import okhttp3.ResponseBody;

public class HttpException extends RuntimeException {
    private final Response response;

    public HttpException(int code, ResponseBody errorBody) {
        super("HTTP " + code);
        response = new Response(code, errorBody);
    }

    public Response response() {
        return response;
    }

    /** Stands for Retrofit's Response of a failed call. */
    public static final class Response {
        private final int code;
        private final ResponseBody errorBody;

        Response(int code, ResponseBody errorBody) {
            this.code = code;
            this.errorBody = errorBody;
        }

        /** code */
        public int b() {
            return code;
        }

        /** errorBody */
        public ResponseBody c() {
            return errorBody;
        }
    }
}
