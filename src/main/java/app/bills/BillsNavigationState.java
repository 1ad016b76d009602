/*
 * Mutable holder for how the bills screen opens: three entry flags, a view mode and an optional
 * subaccount type. Both constructors start in LIST mode with no subaccount type, and the
 * no-argument one leaves every flag false.
 */
package app.bills;

public class BillsNavigationState {

    public boolean creditSubaccount, goToDebitsCredits, bills;
    public BillsViewMode viewMode;
    public SubaccountType subaccountType;


    public BillsNavigationState() {
        viewMode = BillsViewMode.LIST;
        subaccountType = null;
    }

    public BillsNavigationState(boolean isBills, boolean isGoToDebitsCredits, boolean isCreditSubaccount) {
        this.bills = isBills;
        this.goToDebitsCredits = isGoToDebitsCredits;
        this.creditSubaccount = isCreditSubaccount;
        viewMode = BillsViewMode.LIST;
        subaccountType = null;
    }

    public boolean getBills() {
        return bills;
    }

    public boolean getCreditSubaccount() {
        return creditSubaccount;
    }

    /**
     * True only after setSubaccountCredit. No method clears it, and it is independent of the
     * creditSubaccount flag.
     */
    public boolean isSubaccountCredit() {
        return subaccountType == SubaccountType.SUBACCOUNT_CREDIT;
    }

    public boolean getGoToDebitsCredits() {
        return goToDebitsCredits;
    }

    public boolean isPayLast() {
        return viewMode == BillsViewMode.PAY_LAST;
    }

    public void setSubaccountCredit() {
        subaccountType = SubaccountType.SUBACCOUNT_CREDIT;
    }

    public void setPayLast() {
        // One-way switch, since no method sets the mode back to LIST.
        viewMode = BillsViewMode.PAY_LAST;
    }

    public void setBills(boolean bills) {
        this.bills = bills;
    }
}
