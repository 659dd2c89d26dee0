// Stand-in for Google Play services' Plus: sign-in is not rebuilt here; see README.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import stubs.StubSettings;

public class Plus {
    public static final Object API = "Plus.API";
    public static final Object SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();

    // clients whose account was cleared
    private static final Set<GoogleApiClient> signedOut =
            Collections.newSetFromMap(new WeakHashMap<GoogleApiClient, Boolean>());

    private static boolean hasAccount(GoogleApiClient client) {
        return StubSettings.accountEmail != null && !signedOut.contains(client);
    }

    public static class PlusOptions {
        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }

    public static class People {
        public Person getCurrentPerson(GoogleApiClient client) {
            return hasAccount(client) ? new Person(StubSettings.accountName) : null;
        }
    }

    public static class Account {
        public String getAccountName(GoogleApiClient client) {
            return hasAccount(client) ? StubSettings.accountEmail : null;
        }

        public void clearDefaultAccount(GoogleApiClient client) {
            signedOut.add(client);
        }

        /**
         * Reports success at once, since setResultCallback runs the callback immediately, unlike
         * Play services, which revokes over the network and reports later.
         */
        public PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient client) {
            signedOut.add(client);
            client.disconnect();
            return new PendingResult<Status>(new Status(0));
        }
    }
}
