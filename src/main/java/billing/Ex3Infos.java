package billing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Billing account of a line moved from the former Tre stack (ex3), as the stack-nova
 * billing-account-ex3/info service answers it: the account number the migration payment portal
 * page is opened with.
 */
public class Ex3Infos {

    @Expose
    @SerializedName("accountNumber")
    private String accountNumber;

    public String getAccountNumber() {
        return accountNumber;
    }
}
