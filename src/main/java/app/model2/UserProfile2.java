/*
 * Holds a user profile as Gson reads it: customers, contracts with their lines, credentials and
 * flags. Its lookups chain together: findCustomerForLine finds the line's contract with
 * findContract, then passes that contract's customer id and the line's stack to findCustomer.
 * getCustomer, findCustomerByLine and findAccount each end in findCustomerForLine. Matching
 * compares ids together with the integration stack string, so the same id under another stack does
 * not match.
 */
package app.model2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.model5.Customer;
import app.model5.UserCredentials;

public class UserProfile2 {

    /**
     * Carries Room key annotations and starts empty so that the non-null key has a value; the
     * String fields below likewise start empty rather than null.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "app_id")
    public String appId = "";

    @Expose
    @SerializedName("user")
    private String user = "";

    @Expose
    @SerializedName("availableStacks")
    private String availableStacks = "";

    @Expose
    @SerializedName("enablePITA")
    private boolean enablePITA;

    @Expose
    @SerializedName("cfPiva")
    private String cfPiva = "";

    @Expose
    @SerializedName("line")
    private String line = "";

    @Expose
    @SerializedName("auth")
    private String auth = "";

    @Expose
    @SerializedName("contracts")
    private List<Contract> contracts;

    @Expose
    @SerializedName("customers")
    private List<Customer> customers;

    @Expose
    @SerializedName("credentials")
    private List<UserCredentials> credentials;

    /**
     * Boxed, so it stays null when the JSON has no version.
     */
    @Expose
    @SerializedName("version")
    private Integer version;

    @Expose
    @SerializedName("multiSim")
    private boolean multiSim;

    @Expose
    @SerializedName("fraud")
    private boolean fraud;

    @Expose
    @SerializedName("favoriteLine")
    private FavoriteLine favoriteLine;

    @Expose
    @SerializedName("dbId")
    private String dbId = "";

    @Expose
    @SerializedName("enableOnboardingPermission")
    private boolean enableOnboardingPermission;

    @Expose
    @SerializedName("information")
    private String information = "";

    /**
     * Needs a line with a non-empty line id; without one, or with no contracts, it returns null. A
     * contract matches when one of its lines has the same line id and the given stack, and the
     * line's contract id and customer id equal the contract's own.
     */
    public Contract findContract(@NonNull Line line, @NonNull String stack) {
        if (line != null && !TextUtils.isEmpty(line.getLineIdValue())) {
            final List<Contract> contracts = getContracts();
            if (contracts == null || contracts.size() == 0) {
                return null;
            }
            Contract targetContract = null;
            for (Contract contract : contracts) {
                List<Line> mLines = contract.getLines();
                if (mLines != null) {
                    for (Line line1 : mLines) {
                        //check lineId && integrationStack && contractId && customerId
                        if (line.getLineIdValue().equals(line1.getLineIdValue())
                                && stack.equals(line1.getIntegrationStack())
                                && line.getContractId().equals(contract.getContractId())
                                && line.getCustomerIdValue().equals(contract.getCustomerId()))
                        {
                            targetContract = contract;
                            // This break leaves only the inner loop, so the outer loop goes on
                            // and, if several contracts match, the last one in the list is
                            // returned.
                            break;
                        }
                    }
                }
            }
            return targetContract;
        }
        return null;
    }

    /**
     * Returns null for an empty id or when there are no customers; otherwise it returns the first
     * customer whose id and stack both match, and falls back to the first customer in the list
     * when none does. Example: with customers A (id 1, stack DIGITAL) and B (id 2, stack LEGACY),
     * asking for 2 under DIGITAL matches nothing and returns A.
     */
    public Customer findCustomer(@NonNull String IdCustomer, @NonNull String stack) {
        if (TextUtils.isEmpty(IdCustomer)) return null;
        Customer customer = null;
        final List<Customer> customers = getCustomers();
        if (customers == null || customers.size() == 0) return customer;
        for (Customer c: customers) {
            if (IdCustomer.equals(c.getId()) && stack.equals(c.getIntegrationStack())) {
                customer = c;
                break;
            }
        }
        // if not found customer matching with accountId and integrationStack take the first customer
        if(customer == null)customer = customers.get(0);
        return customer;
    }

    /**
     * Needs a non-empty lineId and stack. With no matching contract, or a contract whose
     * customerId is empty, the id passed on is empty. findCustomer then returns null instead of
     * its first-customer fallback.
     */
    // The top-up and navigation view models ask for the line's customer under these names.
    public Customer getCustomer(@NonNull Line line) {
        return findCustomerForLine(line);
    }

    /**
     * Gives the same result as getCustomer, since both delegate to findCustomerForLine.
     */
    public Customer findCustomerByLine(@NonNull Line line) {
        return findCustomerForLine(line);
    }

    // The card presenter asks for the customer of the line with this number.
    public Customer findAccount(@NonNull String msisdn) {
        // Walks the contracts and their lines in list order and resolves the first line whose
        // msisdn equals the argument; when no line matches, or there are no contracts, it gives
        // null.
        final List<Contract> contracts = getContracts();
        if (contracts != null) {
            for (Contract contract : contracts) {
                if (contract.getLines() != null) {
                    for (Line line : contract.getLines()) {
                        if (msisdn.equals(line.getMsisdn())) return findCustomerForLine(line);
                    }
                }
            }
        }
        return null;
    }

    public Customer findCustomerForLine(@NonNull Line line) {
        // Both the line id and its stack must be non-empty; the line's own stack is then used for
        // both lookups, so the contract and the customer come from the same stack.
        if (line != null && !TextUtils.isEmpty(line.getLineIdValue()) && !TextUtils.isEmpty(line.getIntegrationStack())) {
            Contract contract = findContract(line, line.getIntegrationStack());
            String customerId = contract != null ? contract.getCustomerId() : "";
            return findCustomer(customerId, line.getIntegrationStack());
        }
        return null;
    }

    /**
     * Only the first credential is checked: the list must be non-empty and the first entry's
     * component1() value must be non-empty.
     */
    public boolean hasCredentials() {
        final List<UserCredentials> mCredentials = getCredentials();
        if (mCredentials != null && mCredentials.size() > 0 && !TextUtils.isEmpty(mCredentials.get(0).component1())) {
            return true;
        } else return false;
    }

    /**
     * Either condition is enough, so a profile with no customers but an availableStacks value such
     * as "LEGACY" still counts as having customers.
     */
    public boolean hasCustomers() {
        final List<Customer> mCustomerProfiles = getCustomers();
        if ((mCustomerProfiles != null && !mCustomerProfiles.isEmpty()) || (!TextUtils.isEmpty(getAvailableStacks()))) {
            return true;
        } else return false;
    }

    public void setFavoriteLine(@NonNull final FavoriteLine favoriteLine) {
        this.favoriteLine = favoriteLine;
    }

    public void setAppId(@NonNull final String appId) {
        this.appId = appId;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getAuth() {
        return auth;
    }

    /** A soft login: the session was opened on the SIM (enrichment), without the credentials. */
    public boolean isSoftLogin() {
        // Exact, case-sensitive comparison with the constant as receiver, so a null auth gives
        // false rather than throwing.
        return "ENRICHMENT".equals(auth);
    }

    public String getAvailableStacks() {
        return availableStacks;
    }

    public String getCfPiva() {
        return cfPiva;
    }

    public List<Contract> getContracts() {
        return contracts;
    }

    public List<UserCredentials> getCredentials() {
        return credentials;
    }

    public List<Customer> getCustomers() {
        return customers;
    }

    public String getDbId() {
        return dbId;
    }

    public FavoriteLine getFavoriteLine() {
        return favoriteLine;
    }

    public String getAppId() {
        return appId;
    }

    public String getInformation() {
        return information;
    }

    public String getLine() {
        return line;
    }

    public String getUser() {
        return user;
    }

    public boolean isEnableOnboardingPermission() {
        return enableOnboardingPermission;
    }

    public boolean isEnablePITA() {
        return enablePITA;
    }

    public boolean isFraud() {
        return fraud;
    }

    public boolean isMultiSim() {
        return multiSim;
    }

    public void setAvailableStacks(String availableStacks) {
        this.availableStacks = availableStacks;
    }

    public void setCfPiva(String cfpiva) {
        this.cfPiva = cfpiva;
    }

    public void setContracts(@NonNull final List<Contract> contracts) {
        this.contracts = contracts;
    }

    public void setEnableOnboardingPermission(final boolean enable) {
        this.enableOnboardingPermission = enable;
    }

    public void setEnablePITA(final boolean enable) {
        this.enablePITA = enable;
    }

    /**
     * No-argument constructor; Gson builds the object through it, so the field defaults above
     * survive missing keys.
     */
    public UserProfile2() {
    }
}
