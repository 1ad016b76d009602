package app.metadata;

import app.compat.d1_2;

import app.annotations.a_2;
import app.annotations.b_2;
import app.annotations.e_2;
import app.annotations.f;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept in class files but not visible to reflection at runtime. Allowed on parameters only.
 */
@d1_2(version = "1.2")
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER})
@f(
        allowedTargets = {b_2.VALUE_PARAMETER}
)
@e_2(a_2.BINARY)
public @interface ParameterMarker {
}
