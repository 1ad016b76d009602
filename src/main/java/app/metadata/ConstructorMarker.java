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
 * Applies to constructors and methods in Java. Kept in class files but not at runtime.
 */
@d1_2(version = "1.7")
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
@f(
        allowedTargets = {b_2.CONSTRUCTOR, b_2.FUNCTION, b_2.PROPERTY}
)
@e_2(a_2.BINARY)
public @interface ConstructorMarker {
}
