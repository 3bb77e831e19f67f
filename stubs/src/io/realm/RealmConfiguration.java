/* Stand-in for Realm's (0.8x API) RealmConfiguration: names the store (one per app files folder and name). */
package io.realm;

import android.content.Context;
import java.io.File;

public class RealmConfiguration {
    final String path;
    final long schemaVersion;

    private RealmConfiguration(Builder b) {
        this.path = new File(b.folder, b.name).getAbsolutePath();
        this.schemaVersion = b.schemaVersion;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {
        private final File folder;
        private String name = "default.realm";
        private long schemaVersion;

        public Builder(Context context) {
            this.folder = context.getFilesDir();
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long version) {
            this.schemaVersion = version;
            return this;
        }

        /** The in-memory store is never migrated; kept for the callers. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
