// Stand-in for Retrofit's @Path under its shrunk name, read by p.w.
package p.c;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface p_2 {
    String value();
}
