// Stand-in for the unserved Facebook SDK 3.x (sign-in service host): a Graph request for the signed-in
// user. The Graph service is not reachable from here: each request's callback is told, on the main
// thread, that no user came back (a null user and a Response for the request).
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    public static void executeBatchAsync(Request... requests) {
        for (final Request request : requests) {
            if (request.callback != null) {
                new Handler(Looper.getMainLooper()).post(
                        () -> request.callback.onCompleted(null, new Response(request)));
            }
        }
    }
}
