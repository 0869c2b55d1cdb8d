// Stand-in for RxJava 2's Observable under its shrunk name: each call hands on to io.reactivex.Observable.
package f.c;

import f.c.e.g_2;
import f.c.e.h_2;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class o_2<T> {
    private final Observable<T> source;

    public o_2(Observable<T> source) {
        this.source = source;
    }

    /** subscribeOn */
    public o_2<T> b(s scheduler) {
        return new o_2<>(source.subscribeOn(scheduler.scheduler));
    }

    /** observeOn */
    public o_2<T> a(s scheduler) {
        return new o_2<>(source.observeOn(scheduler.scheduler));
    }

    /** map */
    public <R> o_2<R> b(h_2<? super T, ? extends R> mapper) {
        return new o_2<>(source.map(mapper));
    }

    /** onErrorReturn */
    public o_2<T> c(h_2<? super Throwable, ? extends T> valueSupplier) {
        return new o_2<>(source.onErrorReturn(valueSupplier));
    }

    /** subscribe */
    public Disposable a(g_2<? super T> onNext, g_2<? super Throwable> onError) {
        return source.subscribe(onNext, onError);
    }
}
