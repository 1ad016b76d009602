package bl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS retention keeps this in class files, but reflection cannot read it at runtime.
 */
@d1_2(
        version = "1.1"
)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
@Documented
@cl.c_2
@cl.e_2(cl.a_2.BINARY)
@cl.f(
        allowedTargets = {cl.b_2.CLASS, cl.b_2.CONSTRUCTOR, cl.b_2.FUNCTION, cl.b_2.PROPERTY}
)
public @interface x0_2 {
}
