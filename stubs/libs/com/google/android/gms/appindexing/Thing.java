// Stand-in for Google app indexing's Thing (com.google.android.gms.appindexing); only what the app calls.
package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * The named page an action is about.
 */
public class Thing {
    public String name;
    public Uri url;

    public static class Builder {
        private final Thing thing = new Thing();

        public Builder setName(String name) {
            thing.name = name;
            return this;
        }

        public Builder setUrl(Uri url) {
            thing.url = url;
            return this;
        }

        public Thing build() {
            return thing;
        }
    }
}
