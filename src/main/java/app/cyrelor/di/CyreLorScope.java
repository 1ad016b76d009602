/*
 * Scope annotation that ties the presenter binding to one instance per CyreLorComponent.
 */
package app.cyrelor.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface CyreLorScope
{
}
