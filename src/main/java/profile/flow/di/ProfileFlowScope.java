/*
 * Dagger scope annotation, retained at runtime, that marks bindings living as long as one
 * ProfileFlowComponent.
 */
package profile.flow.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface ProfileFlowScope {
}
