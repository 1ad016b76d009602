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
 * Same Java targets as ConstructorMarker, constructors and methods, with class-file retention
 * only.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
@f(
        allowedTargets = {b_2.FUNCTION, b_2.PROPERTY, b_2.CONSTRUCTOR}
)
@e_2(a_2.BINARY)
public @interface CallableMarker {
}
