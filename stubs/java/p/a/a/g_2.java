// Stand-in for Retrofit's RxJava2CallAdapterFactory under its shrunk name: a call becomes an o_2
// that runs it when subscribed.
package p.a.a;

import f.c.o_2;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public final class g_2 {

    public static g_2 a() {
        return new g_2();
    }

    public o_2<Object> adapt(Callable<Object> call) {
        return new o_2<>(Observable.fromCallable(call));
    }
}
