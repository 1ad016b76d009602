package jvm.annotations;

import app.annotations.a_2;
import app.annotations.b_2;
import app.annotations.e_2;
import app.annotations.f;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime and placeable only on methods, covering functions and property accessors.
 */
@e_2(a_2.RUNTIME)
@f(allowedTargets = {b_2.FUNCTION, b_2.PROPERTY_GETTER, b_2.PROPERTY_SETTER})
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JvmTargetAnnotation {
}
