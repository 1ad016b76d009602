/*
 * Holds the options for one request: four independent boolean flags, a bills sub-state and an
 * optional sub-section. billsOnly and payLast can be called in either order, and whichever runs
 * second merges them into BILLS_ONLY_PAY_LAST. As a result, isBillsOnly, isPayLast and
 * isPayLastInBillsOnly are mutually exclusive, and all three are false in the starting LIST state.
 * Both constructors start from LIST with no sub-section.
 */
package it.wind.valvoNix.flows.myline.selsanex.arch.data;

public class SelsaNexParam {

    private BillsSubSection billsSubSection;
    private SubSection subSection;
    private boolean isBills;
    private boolean isGoToResidualCredit;
    private boolean isGoToDebitsCredits;
    private boolean isCreditSubaccount;

    /* SETTER METHODS */

    public void billsOnly() {
        // If payLast ran first, the two requests combine into BILLS_ONLY_PAY_LAST; from any other
        // state the result is BILLS_ONLY.
        if (this.billsSubSection == BillsSubSection.PAY_LAST)
            this.billsSubSection = BillsSubSection.BILLS_ONLY_PAY_LAST;
        else
            this.billsSubSection = BillsSubSection.BILLS_ONLY;
    }

    public void onlySectionCreditSubAccount() {
        this.subSection = SubSection.SUBACCOUNT_CREDIT;
    }

    public void payLast() {
        // Mirror of billsOnly: after billsOnly it yields BILLS_ONLY_PAY_LAST; otherwise it yields
        // PAY_LAST.
        if (this.billsSubSection == BillsSubSection.BILLS_ONLY)
            this.billsSubSection = BillsSubSection.BILLS_ONLY_PAY_LAST;
        else
            this.billsSubSection = BillsSubSection.PAY_LAST;
    }

    public void setBills(boolean bills) {
        isBills = bills;
    }

    public void setCreditSubaccount(boolean creditSubaccount) {
        isCreditSubaccount = creditSubaccount;
    }

    public void setGoToDebitsCredits(boolean goToDebitsCredits) {
        isGoToDebitsCredits = goToDebitsCredits;
    }

    public void setGoToResidualCredit(boolean goToResidualCredit) {
        isGoToResidualCredit = goToResidualCredit;
    }

    /* GETTER METHODS */

    public SubSection getSubSection() {
        return this.subSection;
    }

    public boolean isBills() {
        return this.isBills;
    }

    public boolean isBillsOnly() {
        // True only for plain BILLS_ONLY. After billsOnly then payLast, this is false and
        // isPayLastInBillsOnly is true instead.
        return this.billsSubSection == BillsSubSection.BILLS_ONLY;
    }

    public boolean isCreditSubaccount() {
        return isCreditSubaccount;
    }

    public boolean isForCreditSubAccountSection() {
        // False until onlySectionCreditSubAccount has run, because both constructors leave
        // subSection null.
        return this.subSection == SubSection.SUBACCOUNT_CREDIT;
    }

    public boolean isGoToDebitsCredits() {
        return this.isGoToDebitsCredits;
    }

    public boolean isGoToResidualCredit() {
        return this.isGoToResidualCredit;
    }

    public boolean isPayLast() {
        return this.billsSubSection == BillsSubSection.PAY_LAST;
    }

    public boolean isPayLastInBillsOnly() {
        return this.billsSubSection == BillsSubSection.BILLS_ONLY_PAY_LAST;
    }

    /* CONSTRUCTORS */

    public SelsaNexParam() {
        this.billsSubSection = BillsSubSection.LIST;
        // LIST is the neutral starting state that billsOnly and payLast step away from.
        this.subSection = null;

    }

    /**
     * Takes the four flags directly; the sub-states start exactly as in the no-argument
     * constructor.
     */
    public SelsaNexParam(boolean isBills, boolean isGoToResidualCredit, boolean isGoToDebitsCredits, boolean isCreditSubaccount) {
        this.isBills = isBills;
        this.isGoToResidualCredit = isGoToResidualCredit;
        this.isGoToDebitsCredits = isGoToDebitsCredits;
        this.isCreditSubaccount = isCreditSubaccount;

        this.billsSubSection = BillsSubSection.LIST;
        this.subSection = null;
    }
}
