// Stand-in for RxJava 2's Function under its shrunk name: the real io.reactivex.functions.Function.
package f.c.e;

import io.reactivex.functions.Function;

public interface h_2<T, R> extends Function<T, R> {
}
