/*
 * Models a reply carrying request metadata (responseID, statusCode, isSuccessful, statusReason, a
 * ResponseHeaders object, totalTime, responseTime, version), a Response object, and three separate
 * lists of Campain entries: tariff_plans_campain, promos_campain and options_campain. After the
 * no-argument constructor the three lists start empty. The twelve-argument constructor and the
 * list setters store whatever reference is passed, so a list can become null or be shared with the
 * caller. Setters return this for chaining.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class CampainInfoResponse {
    private String responseID;
    /**
     * Boxed Integer, so it is null until set; unboxing a null getStatusCode result into an int
     * throws NullPointerException.
     */
    private Integer statusCode;
    private Response response;
    /**
     * Boxed Boolean with the same null rule. Boolean.TRUE.equals(getIsSuccessful()) gives false
     * instead of throwing when the value is unset.
     */
    private Boolean isSuccessful;
    private String statusReason;

    /**
     * Starts as an empty list, so a default-constructed response can be iterated without a null
     * check.
     */
    private List<Campain> tariff_plans_campain = new ArrayList<Campain>();
    private List<Campain> promos_campain = new ArrayList<Campain>();
    private List<Campain> options_campain = new ArrayList<Campain>();

    private ResponseHeaders responseHeaders;
    /**
     * Boxed like statusCode, so both timing getters may return null.
     */
    private Integer totalTime;
    private Integer responseTime;
    private String version;

    public CampainInfoResponse() {
    }

    /**
     * Assigns all twelve arguments by position, including the three list references, without
     * copying them. Passing null for a list replaces its empty default with null.
     */
    public CampainInfoResponse(String responseID, Integer statusCode, Response response, Boolean isSuccessful, String statusReason, List<Campain> tariff_plans_campain, List<Campain> promos_campain, List<Campain> options_campain, ResponseHeaders responseHeaders, Integer totalTime, Integer responseTime, String version) {
        this.responseID = responseID;
        this.statusCode = statusCode;
        this.response = response;
        this.isSuccessful = isSuccessful;
        this.statusReason = statusReason;
        this.tariff_plans_campain = tariff_plans_campain;
        this.promos_campain = promos_campain;
        this.options_campain = options_campain;
        this.responseHeaders = responseHeaders;
        this.totalTime = totalTime;
        this.responseTime = responseTime;
        this.version = version;
    }

    /**
     * Prints the nine non-list fields as name=value pairs; Response and ResponseHeaders appear
     * through their own toString.
     */
    @Override
    public String toString() {
        return "CampainInfoResponse [" +
                "responseID=" + responseID +
                ", statusCode=" + statusCode +
                ", response=" + response +
                ", isSuccessful=" + isSuccessful +
                ", statusReason=" + statusReason +
                ", responseHeaders=" + responseHeaders +
                ", totalTime=" + totalTime +
                ", responseTime=" + responseTime +
                ", version=" + version +
                "]";
    }

    public String getResponseID() {
        return responseID;
    }

    public CampainInfoResponse setResponseID(String responseID) {
        this.responseID = responseID;
        return this;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public CampainInfoResponse setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public Response getResponse() {
        return response;
    }

    public CampainInfoResponse setResponse(Response response) {
        this.response = response;
        return this;
    }

    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    public CampainInfoResponse setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
        return this;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public CampainInfoResponse setStatusReason(String statusReason) {
        this.statusReason = statusReason;
        return this;
    }

    /**
     * Returns the stored list itself, not a copy, so callers can change this response's contents
     * through it.
     */
    public List<Campain> getTariff_plans_campain() {
        return tariff_plans_campain;
    }

    public CampainInfoResponse setTariff_plans_campain(List<Campain> tariff_plans_campain) {
        this.tariff_plans_campain = tariff_plans_campain;
        return this;
    }

    public List<Campain> getPromos_campain() {
        return promos_campain;
    }

    public CampainInfoResponse setPromos_campain(List<Campain> promos_campain) {
        this.promos_campain = promos_campain;
        return this;
    }

    public List<Campain> getOptions_campain() {
        return options_campain;
    }

    public CampainInfoResponse setOptions_campain(List<Campain> options_campain) {
        this.options_campain = options_campain;
        return this;
    }

    public ResponseHeaders getResponseHeaders() {
        return responseHeaders;
    }

    public CampainInfoResponse setResponseHeaders(ResponseHeaders responseHeaders) {
        this.responseHeaders = responseHeaders;
        return this;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public CampainInfoResponse setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
        return this;
    }

    public Integer getResponseTime() {
        return responseTime;
    }

    public CampainInfoResponse setResponseTime(Integer responseTime) {
        this.responseTime = responseTime;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public CampainInfoResponse setVersion(String version) {
        this.version = version;
        return this;
    }
}
