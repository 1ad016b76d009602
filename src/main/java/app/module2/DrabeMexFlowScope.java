package app.module2;

import app.annotations.a_2;
import app.annotations.e_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Runtime retention keeps this annotation readable through reflection while the app runs.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@e_2(a_2.RUNTIME)
public @interface DrabeMexFlowScope {
}
