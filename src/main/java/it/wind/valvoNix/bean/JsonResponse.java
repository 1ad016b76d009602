/*
 * Pairs a success flag with a response. The flag is a primitive that defaults to false, and its
 * accessors use the bean name successful.
 */
package it.wind.valvoNix.bean;

public class JsonResponse{

    private boolean isSuccessful;
    private Response response;

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setSuccessful(boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
