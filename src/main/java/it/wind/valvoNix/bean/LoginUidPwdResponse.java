/*
 * Holds the datetime, reason and status strings of a login response. It is built all at once
 * through the three-argument constructor, or empty and then filled.
 */
package it.wind.valvoNix.bean;

public class LoginUidPwdResponse {
    private String datetime;
    private String reason;
    private String status;

    public LoginUidPwdResponse(String datetime, String reason, String status) {
        super();
        this.datetime = datetime;
        this.reason = reason;
        this.status = status;
    }

    public LoginUidPwdResponse() {

    }

    public String getDatetime() {
        return datetime;
    }

    /**
     * Each setter returns this so calls can be chained, as in new
     * LoginUidPwdResponse().setStatus(s).setReason(r).
     */
    public LoginUidPwdResponse setDatetime(String datetime) {
        this.datetime = datetime;
        return this;
    }

    public String getReason() {
        return reason;
    }

    public LoginUidPwdResponse setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public LoginUidPwdResponse setStatus(String status) {
        this.status = status;
        return this;
    }

    @Override
    public String toString() {
        // Prints all three fields. Null ones appear as null.
        return "LoginUidPwdResponse [ datetime = " + datetime
                + ", reason = " + reason + ", status = " + status + " ]";
    }
}
