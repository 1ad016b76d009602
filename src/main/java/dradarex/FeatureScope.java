/*
 * Runtime-retained scope; bindings marked with it are shared per component instance.
 */
package dradarex;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FeatureScope {
}
