/*
 * Declares no members, so implementing it adds a type and no behavior.
 */
package it.wind.valvoNix.flows.dashboard.agreementflow.arch;

public interface IAgreementFlow
{

}
