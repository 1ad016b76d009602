// Stand-in for the unserved Facebook SDK 3.x (sign-in service host): the answer to a Graph Request.
package com.facebook;

public class Response {

    private final Request request;

    Response(Request request) {
        this.request = request;
    }
}
