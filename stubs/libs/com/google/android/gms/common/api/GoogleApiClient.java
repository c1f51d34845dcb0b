// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api); only what the app calls.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.appindexing.Action;

/**
 * Keeps whether it is connected and the app-indexing action being viewed.
 */
public class GoogleApiClient {
    public boolean connected;
    public Action viewedAction;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
