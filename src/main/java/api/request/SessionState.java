/*
 * Keeps one process-wide record of the current session: identifiers, username and password, line
 * details, the last error and two-factor data. The record is created on the first getInstance
 * call. Callers read and write it only through plain accessors. resetInstance swaps in a blank
 * object, so any reference taken earlier keeps the old values while later getInstance calls see
 * empty fields.
 */
package api.request;

import java.util.List;

public class SessionState {

    /**
     * Shared by every caller of getInstance; null until the first call.
     */
    private static SessionState instance;

    private SessionState() {
    }

    public static SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }

    private String sid;

    private String username;

    private String password;

    private String information;

    private String contractId;


    private String customerId;

    private String lineId;

    private String lineType;

    private String error;

    private String errorCode;

    private int onBoardingType;

    private List<String> usernames;

    private String twoFactorCryptLine;

    /**
     * Stays null until setTwoFactorOtpType is called, as does twoFactorCryptLine with its own
     * setter.
     */
    private OtpType twoFactorOtpType;

    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;

    public void setTwoFactorCryptLine(String twoFactorCryptLine) {
        this.twoFactorCryptLine = twoFactorCryptLine;
    }

    public void setTwoFactorOtpType(OtpType twoFactorOtpType) {
        this.twoFactorOtpType = twoFactorOtpType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through getUsernames.
     */
    public void setUsernames(List<String> usernames) {
        this.usernames = usernames;
    }

    /**
     * Installs a new blank object at once rather than clearing the reference, so getInstance never
     * has to rebuild it. Anyone still holding the old reference keeps seeing the pre-reset values.
     */
    public void resetInstance() {
        instance = new SessionState();
    }


    public String getUsername() {
        return username;
    }

    public String getContractId() {
        return contractId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getError() {
        return error;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getInformation() {
        return information;
    }

    public String getLineId() {
        return lineId;
    }

    public String getLineType() {
        return lineType;
    }

    public int getOnBoardingType() {
        return onBoardingType;
    }

    public String getPassword() {
        return password;
    }

    public String getSid() {
        return sid;
    }

    public String getTwoFactorCryptLine() {
        return twoFactorCryptLine;
    }

    public OtpType getTwoFactorOtpType() {
        return twoFactorOtpType;
    }

    public List<String> getUsernames() {
        return usernames;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public void setOnBoardingType(int onBoardingType) {
        this.onBoardingType = onBoardingType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
