package di;

import app.annotations.a_2;
import app.annotations.e_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Runtime retention keeps this scope marker readable through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Scope
@e_2(a_2.RUNTIME)
public @interface JallaRelScope {
}
