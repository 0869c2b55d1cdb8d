// Stand-in for RxJava 2's Scheduler under its shrunk name: holds the io.reactivex.Scheduler that o_2 hands on to.
package f.c;

import io.reactivex.Scheduler;

public class s {
    final Scheduler scheduler;

    public s(Scheduler scheduler) {
        this.scheduler = scheduler;
    }
}
