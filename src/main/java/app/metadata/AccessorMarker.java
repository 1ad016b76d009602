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
 * Java target is methods only. allowedTargets also includes properties and their getters and
 * setters.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
@f(
        allowedTargets = {b_2.FUNCTION, b_2.PROPERTY, b_2.PROPERTY_GETTER, b_2.PROPERTY_SETTER}
)
@e_2(a_2.BINARY)
public @interface AccessorMarker {
}
