// Stand-in for the Facebook SDK's Request: sign-in is not rebuilt here; see README.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

import stubs.StubSettings;

public class Request {
    private final Session session;
    private final GraphUserCallback callback;
    private final Bundle parameters = new Bundle();

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    /**
     * Calls back at once on the calling thread, unlike the SDK, which calls back later after a
     * network request.
     */
    public void executeAsync() {
        GraphUser user = null;
        if (session.isOpened() && StubSettings.accountEmail != null) {
            user = new GraphUser(StubSettings.accountName, StubSettings.accountEmail);
        }
        callback.onCompleted(user, new Response());
    }
}
