// Stand-in for Google app indexing's AppIndex (com.google.android.gms.appindexing); only what the app calls.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Records on the client which action the user is viewing, from start to end.
 */
public class AppIndex {
    public static final String API = "AppIndex.API";
    public static final AppIndex AppIndexApi = new AppIndex();

    public void start(GoogleApiClient client, Action action) {
        client.viewedAction = action;
    }

    public void end(GoogleApiClient client, Action action) {
        client.viewedAction = null;
    }
}
