/*
 * Declares IPaymentMethodsFlow, an interface with no methods, constants or supertypes.
 */
package it.wind.valvoNix.flows.profile.paymentmethodsflow.arch;

public interface IPaymentMethodsFlow {
}
