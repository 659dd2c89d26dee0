// Stand-in for the Facebook SDK's Session: sign-in is not rebuilt here; see README.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import stubs.StubSettings;

public class Session {
    private static Session activeSession;
    private final List<String> permissions = new ArrayList<String>();
    private boolean opened;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }
    }

    /**
     * Decides at once from StubSettings and calls back before returning, unlike the SDK, which may
     * show a login screen and call back later.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session();
        session.opened = StubSettings.accountEmail != null;
        if (session.opened) {
            session.permissions.add("email");
        }
        activeSession = session;
        callback.call(session, session.opened ? SessionState.OPENED : SessionState.CLOSED_LOGIN_FAILED, null);
        return session;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public boolean isOpened() {
        return opened;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public void requestNewReadPermissions(NewPermissionsRequest request) {
        if (opened) {
            permissions.addAll(request.permissions);
        }
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
