/*
 * Runtime-retained scope: bindings marked with it exist once per component that carries it.
 */
package app.paymentmethods2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PaymentMethodsFlowScope {
}
