/*
 * Carries a phone number as a String flow parameter. getPhoneNumber and getParam return the same
 * field, which setParam replaces with no null check.
 */
package it.wind.valvoNix.flows.onboarding.forgotpswflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.FlowParam;

public class ForgotPswParam implements FlowParam<String> {

    private String phoneNumber;

    public ForgotPswParam(@NonNull String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    @Override
    public String getParam() {
        return this.phoneNumber;
    }

    @Override
    public void setParam(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
