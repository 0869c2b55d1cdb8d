// Stand-in for RxAndroid's AndroidSchedulers under its shrunk name: a() is the main thread's scheduler,
// RxJava's Schedulers.from over a Handler of the main Looper.
package f.c.a.b;

import android.os.Handler;
import android.os.Looper;

import f.c.s;

import io.reactivex.schedulers.Schedulers;

public final class b_2 {

    public static s a() {
        return new s(Schedulers.from(new Handler(Looper.getMainLooper())::post));
    }
}
