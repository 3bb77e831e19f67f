/*
 * Maps the ContinueWatchingItem model onto a Realm table with five columns: a non-null string
 * primary key episodeId, a nullable showId, integer lastUpdated and orderId, and a link to an
 * Episode row. The static methods create or validate the table schema, build managed objects from
 * JSON objects or streams, copy standalone objects into a Realm or update the row that has the
 * same primary key, and make detached copies down to a depth limit. The instance accessors read
 * and write the bound row through column indices resolved once in the nested column-info class,
 * and each accessor first checks that the owning Realm is still valid. Episode values are handed
 * to EpisodeRealmProxy along with the same cache map, so a source object already handled in one
 * pass is reused.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContinueWatchingItemRealmProxy extends com.aldetia.tve.client.core.model.core.ContinueWatchingItem
    implements RealmObjectProxy {

    /**
     * Resolves each field's column index in the table once, so accessors index the row by number
     * rather than by name; getValidColumnIndex receives the path, class name and field name, and
     * the name-to-index map is registered with the base class through setIndicesMap.
     */
    static final class ContinueWatchingItemColumnInfo extends ColumnInfo {

        public final long episodeIdIndex;
        public final long showIdIndex;
        public final long lastUpdatedIndex;
        public final long episodeIndex;
        public final long orderIdIndex;

        ContinueWatchingItemColumnInfo(String path, Table table) {
            // Capacity 5 matches the five persisted fields; a field added to the model needs an
            // entry here as well as in FIELD_NAMES, initTable and validateTable.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.episodeIdIndex = getValidColumnIndex(path, table, "ContinueWatchingItem", "episodeId");
            indicesMap.put("episodeId", this.episodeIdIndex);

            this.showIdIndex = getValidColumnIndex(path, table, "ContinueWatchingItem", "showId");
            indicesMap.put("showId", this.showIdIndex);

            this.lastUpdatedIndex = getValidColumnIndex(path, table, "ContinueWatchingItem", "lastUpdated");
            indicesMap.put("lastUpdated", this.lastUpdatedIndex);

            this.episodeIndex = getValidColumnIndex(path, table, "ContinueWatchingItem", "episode");
            indicesMap.put("episode", this.episodeIndex);

            this.orderIdIndex = getValidColumnIndex(path, table, "ContinueWatchingItem", "orderId");
            indicesMap.put("orderId", this.orderIdIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final ContinueWatchingItemColumnInfo columnInfo;
    /**
     * Unmodifiable list of the persisted field names in column order, returned as-is by
     * getFieldNames so callers cannot alter it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("episodeId");
        fieldNames.add("showId");
        fieldNames.add("lastUpdated");
        fieldNames.add("episode");
        fieldNames.add("orderId");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The column info must be a ContinueWatchingItemColumnInfo, or the cast throws
     * ClassCastException; realm and row are not set here and are assigned by the caller
     * afterwards, as createOrUpdateUsingJsonObject and copyOrUpdate do.
     */
    ContinueWatchingItemRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ContinueWatchingItemColumnInfo)columnInfo;
    }

    @SuppressWarnings("cast")
    public String getEpisodeId() {
        // checkIfValid on the Realm guards every read and write below, and the row is then read
        // through the index cached in columnInfo.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.episodeIdIndex);
    }

    public void setEpisodeId(String value) {
        realm.checkIfValid();
        // Primary Key
        if (value == null) {
            // episodeId is the primary key column, created non-nullable in initTable, so null is
            // rejected here instead of being written.
            throw new IllegalArgumentException("Trying to set non-nullable field episodeId to null.");
        }
        row.setString(columnInfo.episodeIdIndex, value);
    }

    @SuppressWarnings("cast")
    public String getShowId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.showIdIndex);
    }

    public void setShowId(String value) {
        realm.checkIfValid();
        // showId is the only nullable string column, so null clears the cell with setNull rather
        // than failing.
        if (value == null) {
            row.setNull(columnInfo.showIdIndex);
        } else {
            row.setString(columnInfo.showIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public long getLastUpdated() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.lastUpdatedIndex);
    }

    public void setLastUpdated(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.lastUpdatedIndex, value);
    }

    @SuppressWarnings("cast")
    public com.aldetia.tve.client.core.model.core.Episode getEpisode() {
        realm.checkIfValid();
        // A null link yields null; otherwise the linked row index is looked up as an Episode
        // object in this same Realm.
        if (row.isNullLink(columnInfo.episodeIndex)) {
            return null;
        }
        return realm.get(com.aldetia.tve.client.core.model.core.Episode.class, row.getLink(columnInfo.episodeIndex));
    }

    public void setEpisode(com.aldetia.tve.client.core.model.core.Episode value) {
        realm.checkIfValid();
        if (value == null) {
            // Null only removes the link; the Episode row it pointed to is left in place.
            row.nullifyLink(columnInfo.episodeIndex);
            return;
        }
        // The link stores just the target row index taken from value.row, so only a valid managed
        // Episode of this same Realm instance can be linked; a row index from another Realm would
        // point at an unrelated row here.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.episodeIndex, value.row.getIndex());
    }

    @SuppressWarnings("cast")
    public int getOrderId() {
        realm.checkIfValid();
        // orderId is stored in an INTEGER column as a long; the narrowing cast keeps the low 32
        // bits, so every value written through setOrderId reads back unchanged.
        return (int) row.getLong(columnInfo.orderIdIndex);
    }

    public void setOrderId(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.orderIdIndex, (long) value);
    }

    /**
     * Creates the class_ContinueWatchingItem table with its columns in the order FIELD_NAMES lists
     * them, unless it already exists, in which case the existing table is returned untouched with
     * no column checks; validateTable is the place where an existing table's shape is checked.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_ContinueWatchingItem")) {
            Table table = transaction.getTable("class_ContinueWatchingItem");
            table.addColumn(RealmFieldType.STRING, "episodeId", false);
            table.addColumn(RealmFieldType.STRING, "showId", true);
            table.addColumn(RealmFieldType.INTEGER, "lastUpdated", false);
            // The link column must point at an existing table, so the Episode table is set up
            // before addColumnLink when it is absent.
            if (!transaction.hasTable("class_Episode")) {
                EpisodeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "episode", transaction.getTable("class_Episode"));
            table.addColumn(RealmFieldType.INTEGER, "orderId", false);
            // The search index and the primary key are both placed on episodeId, and validateTable
            // later requires both to be present.
            table.addSearchIndex(table.getColumnIndex("episodeId"));
            table.setPrimaryKey("episodeId");
            return table;
        }
        return transaction.getTable("class_ContinueWatchingItem");
    }

    /**
     * Checks an existing file against the model and throws RealmMigrationNeededException at the
     * first mismatch: a missing table, a column count other than 5, or a field whose presence,
     * type, nullability, primary key, search index or link target differs from what initTable
     * creates. On success it returns the resolved column indices used by the accessors.
     */
    public static ContinueWatchingItemColumnInfo validateTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_ContinueWatchingItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ContinueWatchingItem class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ContinueWatchingItem");
        // An extra or missing column fails here before any per-field check, so adding a field
        // means changing this count as well.
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map from the columns; the count check above guarantees there are
        // exactly five to read.
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column indices are resolved before the per-field checks because the nullability and link
        // tests below look columns up by these indices.
        final ContinueWatchingItemColumnInfo columnInfo = new ContinueWatchingItemColumnInfo(transaction.getPath(), table);


        if (!columnTypes.containsKey("episodeId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'episodeId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("episodeId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'episodeId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.episodeIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'episodeId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'episodeId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey returns a column index, so the primary key must be exactly the episodeId
        // column.
        if (table.getPrimaryKey() != table.getColumnIndex("episodeId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'episodeId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("episodeId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'episodeId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("showId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'showId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("showId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'showId' in existing Realm file.");
        }
        // The test is the reverse of the episodeId one: showId must be nullable, matching the
        // setNull path in setShowId.
        if (!table.isColumnNullable(columnInfo.showIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'showId' is required. Either set @Required to field 'showId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("lastUpdated")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastUpdated' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastUpdated") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'lastUpdated' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.lastUpdatedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lastUpdated' does support null values in the existing Realm file. Use corresponding boxed type for field 'lastUpdated' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("episode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'episode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("episode") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Episode' for field 'episode'");
        }
        if (!transaction.hasTable("class_Episode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Episode' for field 'episode'");
        }
        Table table_1 = transaction.getTable("class_Episode");
        // Compares the schema of the table the episode column actually links to with
        // class_Episode, so a link to a differently shaped table is rejected.
        if (!table.getLinkTarget(columnInfo.episodeIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'episode': '" + table.getLinkTarget(columnInfo.episodeIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("orderId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'orderId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("orderId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'orderId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.orderIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'orderId' does support null values in the existing Realm file. Use corresponding boxed type for field 'orderId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_ContinueWatchingItem";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null episodeId in the JSON, finds the existing row by primary key
     * and binds a new proxy to it; otherwise creates a new object, passing the JSON key as primary
     * key when present. Then only the keys present in the JSON are written, so absent keys leave
     * stored or default values as they were. Example: update true, JSON
     * {"episodeId":"e1","orderId":3} and a stored row e1 changes only orderId to 3.
     */
    @SuppressWarnings("cast")
    public static com.aldetia.tve.client.core.model.core.ContinueWatchingItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.aldetia.tve.client.core.model.core.ContinueWatchingItem obj = null;
        if (update) {
            Table table = realm.getTable(com.aldetia.tve.client.core.model.core.ContinueWatchingItem.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("episodeId")) {
                // findFirstString returns -1 when no row has that key; obj then stays null and a
                // new object is created below.
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("episodeId"));
                if (rowIndex != -1L) {
                    obj = new ContinueWatchingItemRealmProxy(realm.schema.getColumnInfo(com.aldetia.tve.client.core.model.core.ContinueWatchingItem.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            if (json.has("episodeId")) {
                if (json.isNull("episodeId")) {
                    obj = (com.aldetia.tve.client.core.model.core.ContinueWatchingItem) realm.createObject(com.aldetia.tve.client.core.model.core.ContinueWatchingItem.class, null);
                } else {
                    obj = (com.aldetia.tve.client.core.model.core.ContinueWatchingItem) realm.createObject(com.aldetia.tve.client.core.model.core.ContinueWatchingItem.class, json.getString("episodeId"));
                }
            } else {
                // Without an episodeId key the object is created with no primary key value
                // supplied.
                obj = (com.aldetia.tve.client.core.model.core.ContinueWatchingItem) realm.createObject(com.aldetia.tve.client.core.model.core.ContinueWatchingItem.class);
            }
        }
        // On a found row this writes back the same key it was found by; on a new row it repeats
        // the key already given to createObject.
        if (json.has("episodeId")) {
            if (json.isNull("episodeId")) {
                obj.setEpisodeId(null);
            } else {
                obj.setEpisodeId((String) json.getString("episodeId"));
            }
        }
        if (json.has("showId")) {
            if (json.isNull("showId")) {
                obj.setShowId(null);
            } else {
                obj.setShowId((String) json.getString("showId"));
            }
        }
        // Primitive fields cannot hold null, so an explicit JSON null for lastUpdated or orderId
        // throws instead of becoming zero; a missing key leaves the field as it is.
        if (json.has("lastUpdated")) {
            if (json.isNull("lastUpdated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field lastUpdated to null.");
            } else {
                obj.setLastUpdated((long) json.getLong("lastUpdated"));
            }
        }
        if (json.has("episode")) {
            if (json.isNull("episode")) {
                obj.setEpisode(null);
            } else {
                // The nested episode object goes through the Episode proxy with the same update
                // flag, and the object it returns is then linked here.
                com.aldetia.tve.client.core.model.core.Episode episodeObj = EpisodeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("episode"), update);
                obj.setEpisode(episodeObj);
            }
        }
        if (json.has("orderId")) {
            if (json.isNull("orderId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field orderId to null.");
            } else {
                obj.setOrderId((int) json.getInt("orderId"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream, creating the managed object first and then setting
     * fields in the order their keys arrive; unknown keys are skipped with skipValue. There is no
     * lookup by primary key, so an existing row with the same episodeId is not updated through
     * this path.
     */
    @SuppressWarnings("cast")
    public static com.aldetia.tve.client.core.model.core.ContinueWatchingItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.aldetia.tve.client.core.model.core.ContinueWatchingItem obj = realm.createObject(com.aldetia.tve.client.core.model.core.ContinueWatchingItem.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("episodeId")) {
                // A null token has to be consumed with skipValue before the setter runs, otherwise
                // the reader stays on the value and the following nextName call fails.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setEpisodeId(null);
                } else {
                    obj.setEpisodeId((String) reader.nextString());
                }
            } else if (name.equals("showId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setShowId(null);
                } else {
                    obj.setShowId((String) reader.nextString());
                }
            } else if (name.equals("lastUpdated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field lastUpdated to null.");
                } else {
                    obj.setLastUpdated((long) reader.nextLong());
                }
            } else if (name.equals("episode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setEpisode(null);
                } else {
                    // The Episode proxy reads the whole nested object from the same reader, which
                    // leaves the reader at the next key of this object.
                    com.aldetia.tve.client.core.model.core.Episode episodeObj = EpisodeRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setEpisode(episodeObj);
                }
            } else if (name.equals("orderId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field orderId to null.");
                } else {
                    obj.setOrderId((int) reader.nextInt());
                }
            } else {
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader sits just after this object.
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm with the same path is returned unchanged. Otherwise,
     * with update set, the row whose episodeId equals the object's is looked up: if found, a proxy
     * bound to it is cached and update overwrites its other fields; if not, canUpdate drops to
     * false and copy creates a new row. With update unset, copy is used every time.
     */
    public static com.aldetia.tve.client.core.model.core.ContinueWatchingItem copyOrUpdate(Realm realm, com.aldetia.tve.client.core.model.core.ContinueWatchingItem object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        com.aldetia.tve.client.core.model.core.ContinueWatchingItem realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.aldetia.tve.client.core.model.core.ContinueWatchingItem.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null key cannot be searched for in the non-nullable primary key column, so it is
            // rejected before the lookup.
            if (object.getEpisodeId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getEpisodeId());
            if (rowIndex != -1L) {
                realmObject = new ContinueWatchingItemRealmProxy(realm.schema.getColumnInfo(com.aldetia.tve.client.core.model.core.ContinueWatchingItem.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The mapping is cached before update runs, so later lookups of this source object
                // in the same cache return this row.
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

    /**
     * Creates a new row keyed by the source's episodeId and registers it in the cache before
     * copying fields, so later lookups of the same source object reuse it. The episode comes from
     * the cache when that source Episode was already handled in this pass, and otherwise goes
     * through EpisodeRealmProxy.copyOrUpdate with the caller's update flag.
     */
    public static com.aldetia.tve.client.core.model.core.ContinueWatchingItem copy(Realm realm, com.aldetia.tve.client.core.model.core.ContinueWatchingItem newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        com.aldetia.tve.client.core.model.core.ContinueWatchingItem realmObject = realm.createObject(com.aldetia.tve.client.core.model.core.ContinueWatchingItem.class, newObject.getEpisodeId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setEpisodeId(newObject.getEpisodeId());
        realmObject.setShowId(newObject.getShowId());
        realmObject.setLastUpdated(newObject.getLastUpdated());
        com.aldetia.tve.client.core.model.core.Episode episodeObj = newObject.getEpisode();
        if (episodeObj != null) {
            com.aldetia.tve.client.core.model.core.Episode cacheepisode = (com.aldetia.tve.client.core.model.core.Episode) cache.get(episodeObj);
            if (cacheepisode != null) {
                realmObject.setEpisode(cacheepisode);
            } else {
                realmObject.setEpisode(EpisodeRealmProxy.copyOrUpdate(realm, episodeObj, update, cache));
            }
        } else {
            realmObject.setEpisode(null);
        }
        realmObject.setOrderId(newObject.getOrderId());
        return realmObject;
    }

    /**
     * Builds a standalone ContinueWatchingItem from a managed one, requesting the episode copy one
     * level deeper; past maxDepth or for null input it returns null. The cache maps each managed
     * object to its copy and the shallowest depth it was reached at. Example: a copy made at depth
     * 3 is returned as-is when met again at depth 3 or deeper, but met at depth 1 its minDepth
     * drops to 1 and its fields are refilled, so the episode copy is requested at depth 2 instead
     * of 4.
     */
    public static com.aldetia.tve.client.core.model.core.ContinueWatchingItem createDetachedCopy(com.aldetia.tve.client.core.model.core.ContinueWatchingItem realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<com.aldetia.tve.client.core.model.core.ContinueWatchingItem> cachedObject = (CacheData) cache.get(realmObject);
        com.aldetia.tve.client.core.model.core.ContinueWatchingItem standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            } else {
                standaloneObject = cachedObject.object;
                // The same standalone object is refilled rather than replaced, so every earlier
                // reference to it sees the fuller copy.
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new com.aldetia.tve.client.core.model.core.ContinueWatchingItem();
            // The copy is registered before its fields are filled, so lookups of this managed
            // object made during the nested episode copy find it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setEpisodeId(realmObject.getEpisodeId());
        standaloneObject.setShowId(realmObject.getShowId());
        standaloneObject.setLastUpdated(realmObject.getLastUpdated());

        // Deep copy of episode
        standaloneObject.setEpisode(EpisodeRealmProxy.createDetachedCopy(realmObject.getEpisode(), currentDepth + 1, maxDepth, cache));
        standaloneObject.setOrderId(realmObject.getOrderId());
        return standaloneObject;
    }

    /**
     * Overwrites every non-key field of the managed row with the values of newObject; episodeId is
     * left alone because the row was found by it. An Episode not yet in the cache is copied or
     * updated with update passed as true.
     */
    static com.aldetia.tve.client.core.model.core.ContinueWatchingItem update(Realm realm, com.aldetia.tve.client.core.model.core.ContinueWatchingItem realmObject, com.aldetia.tve.client.core.model.core.ContinueWatchingItem newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setShowId(newObject.getShowId());
        realmObject.setLastUpdated(newObject.getLastUpdated());
        com.aldetia.tve.client.core.model.core.Episode episodeObj = newObject.getEpisode();
        if (episodeObj != null) {
            com.aldetia.tve.client.core.model.core.Episode cacheepisode = (com.aldetia.tve.client.core.model.core.Episode) cache.get(episodeObj);
            if (cacheepisode != null) {
                realmObject.setEpisode(cacheepisode);
            } else {
                realmObject.setEpisode(EpisodeRealmProxy.copyOrUpdate(realm, episodeObj, true, cache));
            }
        } else {
            realmObject.setEpisode(null);
        }
        realmObject.setOrderId(newObject.getOrderId());
        return realmObject;
    }

    @Override
    public String toString() {
        // Only validity is checked for an invalid object; none of its fields are read.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ContinueWatchingItem = [");
        stringBuilder.append("{episodeId:");
        stringBuilder.append(getEpisodeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showId:");
        stringBuilder.append(getShowId() != null ? getShowId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUpdated:");
        stringBuilder.append(getLastUpdated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{episode:");
        // The linked Episode appears only as the word Episode or null, so printing does not walk
        // into the linked row.
        stringBuilder.append(getEpisode() != null ? "Episode" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderId:");
        stringBuilder.append(getOrderId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Identity is the Realm path, the table name and the row index, the same three values equals
     * compares, so two proxies for one row hash alike. The index's high and low 32 bits are folded
     * with XOR; for index 5 the high half is zero and the term is 5.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means only another ContinueWatchingItemRealmProxy can be equal; a
        // plain standalone ContinueWatchingItem never is.
        if (o == null || getClass() != o.getClass()) return false;

        ContinueWatchingItemRealmProxy aContinueWatchingItem = (ContinueWatchingItemRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aContinueWatchingItem.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aContinueWatchingItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path and table already equal, the row index is the last test, so two proxies
        // created separately for the same row compare equal.
        if (row.getIndex() != aContinueWatchingItem.row.getIndex()) return false;

        return true;
    }

}
