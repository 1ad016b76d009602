package valvonix.wind.it.windcommon.model;

import java.io.Serializable;

/**
 * A line of the logged-in customer as the widgets and the watch know it: its contract, customer,
 * number, line type and payment type. A LineList of them is handed to WindActionService.
 */
public class WidgetLine implements Serializable {

    private static final long serialVersionUID = 1L;

    private String contractCode;
    private String customerCode;
    private String lineType;
    private String msisdn;
    private String paymentType;

    public WidgetLine() {
    }

    public WidgetLine(String contractCode, String customerCode, String lineType, String msisdn, String paymentType) {
        this.contractCode = contractCode;
        this.customerCode = customerCode;
        this.lineType = lineType;
        this.msisdn = msisdn;
        this.paymentType = paymentType;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
