package app.metadata;

import app.annotations.a_2;
import app.annotations.b_2;
import app.annotations.e_2;
import app.annotations.f;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Same targets and retention as FunctionPropertyMarker. Java use is limited to methods.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
@f(
        allowedTargets = {b_2.FUNCTION, b_2.PROPERTY}
)
@e_2(a_2.BINARY)
public @interface MethodPropertyMarker {
}
