/*
 * Runtime-retained scope marker for bindings shared within one BrivaTiaComponent.
 */
package app.brivatia;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface BrivaTiaScope {
}
