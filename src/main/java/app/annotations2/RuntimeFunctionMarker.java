package app.annotations2;

import app.annotations.a_2;
import app.annotations.b_2;
import app.annotations.e_2;
import app.annotations.f;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so reflection can read it. Java allows methods only; allowedTargets adds
 * property getters and setters.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@f(
        allowedTargets = {b_2.FUNCTION, b_2.PROPERTY_GETTER, b_2.PROPERTY_SETTER}
)
@e_2(a_2.RUNTIME)
public @interface RuntimeFunctionMarker {
}
