package it.wind.valvoNix.flows.topup3.topup3flow.model;

import app.model2.Line;
import app.model2.PaymentMethod;
import app.topup4.TopUpOption;

/**
 * What the one-shot top-up screen has chosen so far: the payment method, the amount, the number
 * to top up and the line it is done from. The PayPal and card steps read it back.
 */
public class OneShotRechargeInput {

    private PaymentMethod selectedOneShotPaymentMethod;
    private TopUpOption selectedOneShotAmount;
    private String selectedOneShotMsisdn;
    private Line line;

    public PaymentMethod getSelectedOneShotPaymentMethod() {
        return selectedOneShotPaymentMethod;
    }

    public void setSelectedOneShotPaymentMethod(PaymentMethod selectedOneShotPaymentMethod) {
        this.selectedOneShotPaymentMethod = selectedOneShotPaymentMethod;
    }

    public TopUpOption getSelectedOneShotAmount() {
        return selectedOneShotAmount;
    }

    public void setSelectedOneShotAmount(TopUpOption selectedOneShotAmount) {
        this.selectedOneShotAmount = selectedOneShotAmount;
    }

    public String getSelectedOneShotMsisdn() {
        return selectedOneShotMsisdn;
    }

    public void setSelectedOneShotMsisdn(String selectedOneShotMsisdn) {
        this.selectedOneShotMsisdn = selectedOneShotMsisdn;
    }

    public Line getLine() {
        return line;
    }

    public void setLine(Line line) {
        this.line = line;
    }
}
