// Stand-in for Retrofit's @FormUrlEncoded under its shrunk name, read by p.w.
package p.c;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface d_2 {
}
