package it.wind.valvoNix.bean;

/**
 * Holder with three fields, all null until their setters run.
 */
public class InOrderFamily {
    private String chec;
    private Response response;
    /**
     * Boolean wrapper that is null until set, so check for null before unboxing it.
     */
    private Boolean isSuccessful;

    /**
     * @return the chec
     */
    public String getChec() {
        return chec;
    }
    /**
     * @param chec the chec to set
     */
    public void setChec(String chec) {
        this.chec = chec;
    }
    /**
     * @return the response
     */
    public Response getResponse() {
        return response;
    }
    /**
     * @param response the response to set
     */
    public void setResponse(Response response) {
        this.response = response;
    }
    public Boolean getIsSuccessful() {
        return isSuccessful;
    }
    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

}
