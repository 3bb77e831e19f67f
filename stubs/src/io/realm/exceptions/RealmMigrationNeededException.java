/* Stand-in for Realm's (0.8x API) migration exception; the in-memory store never needs a migration. */
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String path, String message) {
        super(message);
    }
}
