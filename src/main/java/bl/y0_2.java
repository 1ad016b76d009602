/*
 * An annotation with two required members, an expression string and an array of imports. Its empty
 * target lists allow it only as a value inside another annotation.
 */
package bl;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({})
@Documented
@kotlin.annotation.MustBeDocumented
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.BINARY)
@cl.f(
        allowedTargets = {}
)
public @interface y0_2 {
    String expression();

    String[] imports();
}
