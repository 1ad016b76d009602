// Stand-in for the unserved Facebook SDK (sign-in service host): the answer of a Graph request.
package com.facebook;

public class GraphResponse {

    private final GraphRequest request;

    public GraphResponse(GraphRequest request) {
        this.request = request;
    }

    public GraphRequest getRequest() {
        return request;
    }
}
