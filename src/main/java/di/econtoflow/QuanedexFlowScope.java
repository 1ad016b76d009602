package di.econtoflow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Runtime retention keeps the annotation readable through reflection.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
/**
 * Scopes a type to the QuanedexFlow lifecycle. Used to denote the dependencies
 * which are available in the Quanedex Flow scope.
 *
 * @see QuanedexFlowModule
 */
public @interface QuanedexFlowScope {
}
