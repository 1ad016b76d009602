/*
 * Dagger scope annotation, retained at runtime, that tags ValmeNexScope bindings.
 */
package valmenex.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ValmeNexScope {
}
