package it.wind.valvoNix.flows.dashboard.dashboardflow.arch;

/**
 * The type Share data detail flow param.
 */
public class ShareDataDetailFlowParam {

    /**
     * DashboardNavigator reads only the family code, for the share data detail screen.
     */
    private String mFamilyCode;
    private String msisdn;
    /**
     * Boxed, so it may be null as well as true or false; unboxing a null value throws
     * NullPointerException.
     */
    private Boolean paymentToken;


    /**
     * Gets family code.
     *
     * @return the family code
     */
    public String getFamilyCode() {
        return mFamilyCode;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public Boolean getPaymentToken() {
        return paymentToken;
    }

    /**
     * Sets family code.
     *
     * @param familyCode the family code
     */
    public void setFamilyCode(String familyCode) {
        mFamilyCode = familyCode;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPaymentToken(Boolean paymentToken) {
        this.paymentToken = paymentToken;
    }
}
