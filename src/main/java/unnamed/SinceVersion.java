package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the version a member was added in.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SinceVersion {
    String version();
}
