// Stand-in for RxJava 2's Consumer under its shrunk name: the real io.reactivex.functions.Consumer.
package f.c.e;

import io.reactivex.functions.Consumer;

public interface g_2<T> extends Consumer<T> {
}
