/*
 * Maps a listing onto one row of the "class_LiveScheduleFeedListing" table. It reads and writes a
 * non-null string key column and a link list of schedule entries, using column indices resolved
 * once into a shared column-info object. Static helpers create the table, check an existing file's
 * schema against the expected layout, and build or update rows from JSON objects or streams. They
 * also copy plain objects into a Realm and turn managed objects back into plain ones. The copy
 * paths share a cache map from source objects to managed rows, so an entry met twice maps to one
 * row. A proxy built by the constructor needs its realm and row assigned before any accessor runs,
 * as the key-lookup paths do right after construction.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldetia.tve.client.core.model.vod.LiveScheduleEntry;
import com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveScheduleFeedListingRealmProxy extends LiveScheduleFeedListing
        implements RealmObjectProxy {

    /**
     * Names appear in the order the columns are added by initTable. The list is unmodifiable, so
     * callers of getFieldNames cannot alter it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("description");
        fieldNames.add("liveScheduleEntryList");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Holds column indices resolved by validateTable. The cast in the constructor throws
     * ClassCastException if a different ColumnInfo subclass is passed.
     */
    private final LiveScheduleFeedListingColumnInfo columnInfo;
    /**
     * Created lazily on the first getLiveScheduleEntryList call and reused afterwards, so repeated
     * calls hand back the same list bound to this row's links.
     */
    private RealmList<com.aldetia.tve.client.core.model.vod.LiveScheduleEntry> liveScheduleEntryListRealmList;

    LiveScheduleFeedListingRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (LiveScheduleFeedListingColumnInfo) columnInfo;
    }

    @SuppressWarnings("cast")
    public String getDescription() {
        // The Realm is checked before the row is touched, so any failure it raises comes before
        // the read.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.descriptionIndex);
    }

    public void setDescription(String value) {
        realm.checkIfValid();
        // Null is refused here because initTable creates this column as non-nullable and
        // validateTable rejects a nullable one.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field description to null.");
        }
        row.setString(columnInfo.descriptionIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public RealmList<com.aldetia.tve.client.core.model.vod.LiveScheduleEntry> getLiveScheduleEntryList() {
        realm.checkIfValid();
        // use the cached value if available
        if (liveScheduleEntryListRealmList != null) {
            return liveScheduleEntryListRealmList;
        } else {
            // The list wraps the row's link view, so adding to or removing from it writes straight
            // to the stored links.
            LinkView linkView = row.getLinkList(columnInfo.liveScheduleEntryListIndex);
            liveScheduleEntryListRealmList = new RealmList<com.aldetia.tve.client.core.model.vod.LiveScheduleEntry>(com.aldetia.tve.client.core.model.vod.LiveScheduleEntry.class, linkView, realm);
            return liveScheduleEntryListRealmList;
        }
    }

    public void setLiveScheduleEntryList(RealmList<com.aldetia.tve.client.core.model.vod.LiveScheduleEntry> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.liveScheduleEntryListIndex);
        // Links are cleared before the null check, so passing null or an empty list leaves the
        // stored list empty. An exception partway through the loop leaves only the elements added
        // before it.
        links.clear();
        if (value == null) {
            return;
        }
        // Each element must be a managed object of this same Realm because only its row index is
        // stored. A row index from another file would point at an unrelated row.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        // The schema is built only when the table is absent. An existing table is returned as it
        // stands; its layout is checked by validateTable, not here.
        if (!transaction.hasTable("class_LiveScheduleFeedListing")) {
            table = transaction.getTable("class_LiveScheduleFeedListing");
            table.addColumn(RealmFieldType.STRING, "description", false);
            // The entry table must exist before addColumnLink can point at it, so it is
            // initialized first when missing.
            if (!transaction.hasTable("class_LiveScheduleEntry")) {
                LiveScheduleEntryRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "liveScheduleEntryList", transaction.getTable("class_LiveScheduleEntry"));
            // The description column is indexed and made the primary key. The key lookups through
            // findFirstString in createOrUpdateUsingJsonObject and copyOrUpdate depend on this.
            table.addSearchIndex(table.getColumnIndex("description"));
            table.setPrimaryKey("description");
        } else {
            table = transaction.getTable("class_LiveScheduleFeedListing");
        }
        return table;
    }

    /**
     * Checks run in a fixed order: the table exists, it has exactly two columns, and then the key
     * column's name, type, nullability, primary key and index, followed by the link column's name,
     * type and target table. The first mismatch throws RealmMigrationNeededException.
     */
    public static LiveScheduleFeedListingColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LiveScheduleFeedListing")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The LiveScheduleFeedListing class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_LiveScheduleFeedListing");
        final long columnCount = table.getColumnCount();
        // The count is checked before any names. A file with a third column fails here even if
        // both expected columns are present and correct.
        if (columnCount != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + columnCount);
        }
        // Keying types by column name makes the following checks independent of column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the name checks; its constructor resolves both indices by name through
        // getValidColumnIndex.
        final LiveScheduleFeedListingColumnInfo columnInfo = new LiveScheduleFeedListingColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("description")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'description' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("description") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'description' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.descriptionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'description' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'description' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("description")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'description' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("description"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'description' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("liveScheduleEntryList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'liveScheduleEntryList'");
        }
        if (columnTypes.get("liveScheduleEntryList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'LiveScheduleEntry' for field 'liveScheduleEntryList'");
        }
        if (!transaction.hasTable("class_LiveScheduleEntry")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_LiveScheduleEntry' for field 'liveScheduleEntryList'");
        }
        Table table_1 = transaction.getTable("class_LiveScheduleEntry");
        // The link column must target a table whose schema matches the entry table, not just any
        // table.
        if (!table.getLinkTarget(columnInfo.liveScheduleEntryListIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'liveScheduleEntryList': '" + table.getLinkTarget(columnInfo.liveScheduleEntryListIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_LiveScheduleFeedListing";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing obj = null;
        // With update set and a non-null key in the JSON, an existing row with that key is reused.
        // For example, {"description":"a"} finds row "a", wraps it in a new proxy and then
        // rewrites its fields.
        if (update) {
            Table table = realm.getTable(com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("description")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("description"));
                if (rowIndex != -1L) {
                    // The constructor only takes column info, so realm and row are assigned right
                    // after it.
                    obj = new io.realm.LiveScheduleFeedListingRealmProxy(realm.schema.getColumnInfo(com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // When no row was reused, a new one is created, keyed by the JSON description if that
        // field is present and without a key otherwise.
        if (obj == null) {
            if (json.has("description")) {
                if (json.isNull("description")) {
                    obj = realm.createObject(com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing.class, null);
                } else {
                    obj = realm.createObject(com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing.class, json.getString("description"));
                }
            } else {
                obj = realm.createObject(com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing.class);
            }
        }
        // The description is written again even when the row was just found or created with that
        // same value.
        if (json.has("description")) {
            if (json.isNull("description")) {
                obj.setDescription(null);
            } else {
                obj.setDescription((String) json.getString("description"));
            }
        }
        if (json.has("liveScheduleEntryList")) {
            if (json.isNull("liveScheduleEntryList")) {
                obj.setLiveScheduleEntryList(null);
            } else {
                // The stored list is cleared and then refilled, so it ends up matching the JSON
                // array. Each element is built by the entry proxy with the same update flag. For
                // example, an array of two objects yields a list of exactly two links.
                obj.getLiveScheduleEntryList().clear();
                JSONArray array = json.getJSONArray("liveScheduleEntryList");
                for (int i = 0; i < array.length(); i++) {
                    com.aldetia.tve.client.core.model.vod.LiveScheduleEntry item = io.realm.LiveScheduleEntryRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getLiveScheduleEntryList().add(item);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A new object is created before any field is read, so no key lookup happens on this path.
        // Fields are applied in the order their names appear in the stream.
        com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing obj = realm.createObject(com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("description")) {
                // The null token is consumed with skipValue before the setter runs, keeping the
                // reader positioned on the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDescription(null);
                } else {
                    obj.setDescription((String) reader.nextString());
                }
            } else if (name.equals("liveScheduleEntryList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLiveScheduleEntryList(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each call reads one entry object from the stream, and the loop stops at
                        // the array's closing bracket.
                        com.aldetia.tve.client.core.model.vod.LiveScheduleEntry item = io.realm.LiveScheduleEntryRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getLiveScheduleEntryList().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names have their whole value skipped, including nested objects or
                // arrays, so parsing continues at the next field.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing copyOrUpdate(Realm realm, com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same file path is returned unchanged,
        // without copying.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        LiveScheduleFeedListing realmObject = null;
        // Starts as the caller's flag and drops to false when no row holds the key. In that case
        // an update request falls back to a fresh copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(LiveScheduleFeedListing.class);
            long pkColumnIndex = table.getPrimaryKey();
            String value = object.getDescription();
            // A null key is refused before the lookup, and only in update mode.
            if (value == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, value);
            if (rowIndex != -1L) {
                realmObject = new LiveScheduleFeedListingRealmProxy(realm.schema.getColumnInfo(LiveScheduleFeedListing.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The found row is cached before its list is rewritten, so a later lookup of the
                // same source object during the walk gets this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static LiveScheduleFeedListing copy(Realm realm, LiveScheduleFeedListing newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The row is created with the source's key, then registered in the cache before the list
        // is walked. This keeps any repeat of the source object during the walk from producing a
        // second row.
        LiveScheduleFeedListing realmObject = realm.createObject(LiveScheduleFeedListing.class, newObject.getDescription());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setDescription(newObject.getDescription());
        RealmList<com.aldetia.tve.client.core.model.vod.LiveScheduleEntry> liveScheduleEntryListList = newObject.getLiveScheduleEntryList();
        if (liveScheduleEntryListList != null) {
            RealmList<com.aldetia.tve.client.core.model.vod.LiveScheduleEntry> liveScheduleEntryListRealmList = realmObject.getLiveScheduleEntryList();
            for (int i = 0; i < liveScheduleEntryListList.size(); i++) {
                com.aldetia.tve.client.core.model.vod.LiveScheduleEntry liveScheduleEntryListItem = liveScheduleEntryListList.get(i);
                // Looking up each source entry in the cache means an entry that appears twice, as
                // in [e, e], is copied once and linked twice.
                com.aldetia.tve.client.core.model.vod.LiveScheduleEntry cachedliveScheduleEntryList = (com.aldetia.tve.client.core.model.vod.LiveScheduleEntry) cache.get(liveScheduleEntryListItem);
                if (cachedliveScheduleEntryList != null) {
                    liveScheduleEntryListRealmList.add(cachedliveScheduleEntryList);
                } else {
                    liveScheduleEntryListRealmList.add(LiveScheduleEntryRealmProxy.copyOrUpdate(realm, liveScheduleEntryListList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    public static com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing createDetachedCopy(com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing standaloneObject = null;
        // Past maxDepth or for a null input, the method returns null. With maxDepth 1, the listing
        // at depth 0 gets its description and list, while entries at depth 1 are filled by the
        // entry proxy's own copy.
        if (currentDepth <= maxDepth && realmObject != null) {
            CacheData<com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing> cachedObject = (CacheData) cache.get(realmObject);
            if (cachedObject != null) {
                // Reuse cached object or recreate it because it was encountered at a lower depth.
                if (currentDepth >= cachedObject.minDepth) {
                    return cachedObject.object;
                } else {
                    standaloneObject = cachedObject.object;
                    cachedObject.minDepth = currentDepth;
                }
            } else {
                standaloneObject = new com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing();
                // Cached before the list is walked, so a reference back to this object during
                // recursion finds the same plain copy.
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
            }
            standaloneObject.setDescription(realmObject.getDescription());
            if (currentDepth == maxDepth) {
                // At the depth limit the list is set to null rather than left empty, marking that
                // links were not followed.
                standaloneObject.setLiveScheduleEntryList(null);
            } else {
                RealmList<com.aldetia.tve.client.core.model.vod.LiveScheduleEntry> managedliveScheduleEntryListList = realmObject.getLiveScheduleEntryList();
                RealmList<com.aldetia.tve.client.core.model.vod.LiveScheduleEntry> standaloneliveScheduleEntryListList = new RealmList<com.aldetia.tve.client.core.model.vod.LiveScheduleEntry>();
                // A fresh plain list is attached before filling, which replaces any list left on a
                // reused cached copy.
                standaloneObject.setLiveScheduleEntryList(standaloneliveScheduleEntryListList);
                int nextDepth = currentDepth + 1;
                int size = managedliveScheduleEntryListList.size();
                for (int i = 0; i < size; i++) {
                    com.aldetia.tve.client.core.model.vod.LiveScheduleEntry item = LiveScheduleEntryRealmProxy.createDetachedCopy(managedliveScheduleEntryListList.get(i), nextDepth, maxDepth, cache);
                    standaloneliveScheduleEntryListList.add(item);
                }
            }
        }
        return standaloneObject;
    }

    /**
     * Only the link list is rewritten. The description is not written because the row was found by
     * that same key.
     */
    static com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing update(Realm realm, com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing realmObject, com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing newObject, Map<RealmObject, RealmObjectProxy> cache) {
        RealmList<com.aldetia.tve.client.core.model.vod.LiveScheduleEntry> liveScheduleEntryListList = newObject.getLiveScheduleEntryList();
        RealmList<com.aldetia.tve.client.core.model.vod.LiveScheduleEntry> liveScheduleEntryListRealmList = realmObject.getLiveScheduleEntryList();
        // Old links are dropped first, so the result holds exactly the new object's entries, or
        // none if its list is null.
        liveScheduleEntryListRealmList.clear();
        if (liveScheduleEntryListList != null) {
            for (int i = 0; i < liveScheduleEntryListList.size(); i++) {
                com.aldetia.tve.client.core.model.vod.LiveScheduleEntry liveScheduleEntryListItem = liveScheduleEntryListList.get(i);
                com.aldetia.tve.client.core.model.vod.LiveScheduleEntry cachedliveScheduleEntryList = (com.aldetia.tve.client.core.model.vod.LiveScheduleEntry) cache.get(liveScheduleEntryListItem);
                if (cachedliveScheduleEntryList != null) {
                    liveScheduleEntryListRealmList.add(cachedliveScheduleEntryList);
                } else {
                    // Entries not yet in the cache are copied with update forced to true, whatever
                    // flag the caller started with.
                    liveScheduleEntryListRealmList.add(LiveScheduleEntryRealmProxy.copyOrUpdate(realm, liveScheduleEntryListList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object gets a fixed text, so its row is never read. The list is shown only by
        // its size, for example "RealmList<LiveScheduleEntry>[3]".
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("LiveScheduleFeedListing = [");
        stringBuilder.append("{description:");
        stringBuilder.append(getDescription());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{liveScheduleEntryList:");
        stringBuilder.append("RealmList<LiveScheduleEntry>[").append(getLiveScheduleEntryList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines the same three values that equals compares, so equal proxies produce equal hash
        // codes.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high and low halves; an index of 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing runtime classes means a proxy never equals a plain, unmanaged listing, even
        // one holding the same data.
        if (o == null || getClass() != o.getClass()) return false;

        LiveScheduleFeedListingRealmProxy aLiveScheduleFeedListing = (LiveScheduleFeedListingRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aLiveScheduleFeedListing.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aLiveScheduleFeedListing.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal when they share file path, table name and row index, whatever
        // their field values.
        if (row.getIndex() != aLiveScheduleFeedListing.row.getIndex()) return false;

        return true;
    }

    /**
     * Holds the two column indices used by every accessor, resolved once per table layout.
     */
    static final class LiveScheduleFeedListingColumnInfo extends ColumnInfo {

        public final long descriptionIndex;
        public final long liveScheduleEntryListIndex;

        LiveScheduleFeedListingColumnInfo(String path, Table table) {
            // Both indices are also recorded by field name through setIndicesMap, so name-based
            // lookups on the base class find the same values.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.descriptionIndex = getValidColumnIndex(path, table, "LiveScheduleFeedListing", "description");
            indicesMap.put("description", this.descriptionIndex);

            this.liveScheduleEntryListIndex = getValidColumnIndex(path, table, "LiveScheduleFeedListing", "liveScheduleEntryList");
            indicesMap.put("liveScheduleEntryList", this.liveScheduleEntryListIndex);

            setIndicesMap(indicesMap);
        }
    }
}
