/*
 * Scope annotation, kept at runtime, marking bindings that are held once per component instance.
 */
package account.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FlowScope {
}
