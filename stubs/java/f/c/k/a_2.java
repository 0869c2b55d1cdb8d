// Stand-in for RxJava 2's Schedulers under its shrunk name: a() is Schedulers.io().
package f.c.k;

import f.c.s;

import io.reactivex.schedulers.Schedulers;

public final class a_2 {

    public static s a() {
        return new s(Schedulers.io());
    }
}
