// Stand-in for Retrofit's @Query under its shrunk name, read by p.w.
package p.c;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface q {
    String value();
}
