package bitwise;

import app.compat.d1_2;
import app.compat.z0_2;

import app.annotations.c_2;
import app.annotations.e_2;
import app.annotations.f;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS retention keeps this in class files but out of runtime reflection; it can only annotate
 * annotation types.
 */
@c_2
@e_2(cl.a_2.BINARY)
@f(allowedTargets = {cl.b_2.ANNOTATION_CLASS})
@d1_2(
        version = "1.3"
)
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.ANNOTATION_TYPE})
@z0_2(
        level = z0_2.a_2.ERROR
)
public @interface ExperimentalBitwiseOperations {
}
