/*
 * Holds the result of a login by user id and password. It carries a customer code, version, status
 * response, session and lines, and a preferred line index. It also holds flags for further
 * authentication and success, a hashed master number, an MDP list, a cluster id, a PITA flag and
 * two wide_dispo values. The constructor sets eight core values together; the other fields start
 * null and are filled by setters or by Gson. Gson takes each JSON key from its field name, except
 * where SerializedName maps the keys wide_dispo_fatture and wide_dispo_ricarica.
 */
package it.wind.valvoNix.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginUidPwd {
    /**
     * Named in snake_case, so with Gson the JSON key is customer_code, and the accessors keep the
     * underscore.
     */
    private String customer_code;

    @SerializedName("wide_dispo_fatture")
    private String wideDispoFatture;
    @SerializedName("wide_dispo_ricarica")
    private String wideDispoRicarica;

    private String version;
    private LoginUidPwdResponse response;
    private LoginUidPwdLogin login;
    /**
     * The 0 initializer never survives the constructor, which overwrites prefLine with its
     * argument, and that argument may be null.
     */
    private Integer prefLine = 0;
    /**
     * Boolean wrapper, null until set, like isSuccessful below. Unboxing either one before it is
     * set throws NullPointerException.
     */
    private Boolean authRequired;
    private String responseID;
    private Boolean isSuccessful;
    private String hashedMasterMsisdn;
    /**
     * The field name starts with capitals, so Gson expects the JSON key MDPList exactly.
     * setMDPList assigns it directly because its parameter is spelled mDPList.
     */
    private List<Semaphore.MDPList> MDPList;
    private String flagPita;
    private String clusterID;

    /**
     * Takes the core values in this order: customer_code, version, response, login, prefLine,
     * authRequired, responseID, isSuccessful. The remaining fields must be set afterwards.
     */
    public LoginUidPwd(String customer_code, String version,
                       LoginUidPwdResponse response, LoginUidPwdLogin login, Integer prefLine, Boolean authRequired, String responseID, Boolean isSuccessful) {
        super();
        this.customer_code = customer_code;
        this.version = version;
        this.response = response;
        this.login = login;
        this.prefLine = prefLine;
        this.authRequired = authRequired;
        this.responseID = responseID;
        this.isSuccessful = isSuccessful;
    }

    public String getFlagPita() {
        return flagPita;
    }

    public void setFlagPita(String flagPita) {
        this.flagPita = flagPita;
    }

    public String getCustomer_code() {
        return customer_code;
    }

    public void setCustomer_code(String customer_code) {
        this.customer_code = customer_code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public LoginUidPwdResponse getResponse() {
        return response;
    }

    public void setResponse(LoginUidPwdResponse response) {
        this.response = response;
    }

    public LoginUidPwdLogin getLogin() {
        return login;
    }

    public void setLogin(LoginUidPwdLogin login) {
        this.login = login;
    }

    public Integer getPrefLine() {
        return prefLine;
    }

    public void setPrefLine(Integer prefLine) {
        this.prefLine = prefLine;
    }

    public Boolean getAuthRequired() {
        return authRequired;
    }

    public void setAuthRequired(Boolean authRequired) {
        this.authRequired = authRequired;
    }

    public String getResponseID() {
        return responseID;
    }

    public void setResponseID(String responseID) {
        this.responseID = responseID;
    }

    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public List<Semaphore.MDPList> getMDPList() {
        return MDPList;
    }

    public void setMDPList(List<Semaphore.MDPList> mDPList) {
        MDPList = mDPList;
    }

    /**
     * @return the hashedMasterMsisdn
     */
    public String getHashedMasterMsisdn() {
        return hashedMasterMsisdn;
    }

    /**
     * @param hashedMasterMsisdn the hashedMasterMsisdn to set
     */
    public void setHashedMasterMsisdn(String hashedMasterMsisdn) {
        this.hashedMasterMsisdn = hashedMasterMsisdn;
    }

    public String getClusterID() {
        return clusterID;
    }

    public void setClusterID(String clusterID) {
        this.clusterID = clusterID;
    }

    public String getWideDispoFatture() {
        return wideDispoFatture;
    }

    public void setWideDispoFatture(String wideDispoFatture) {
        this.wideDispoFatture = wideDispoFatture;
    }

    public String getWideDispoRicarica() {
        return wideDispoRicarica;
    }

    public void setWideDispoRicarica(String wideDispoRicarica) {
        this.wideDispoRicarica = wideDispoRicarica;
    }
}
