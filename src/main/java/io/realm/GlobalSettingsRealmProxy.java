/*
 * Maps the GlobalSettings model onto a Realm table named "class_GlobalSettings" with four string
 * columns, where brand is a non-nullable primary key with a search index. initTable creates that
 * table if it is absent, and validateTable checks an existing one and yields a
 * GlobalSettingsColumnInfo with the column index of each field. A proxy is built from that column
 * info and then given a realm and a row; its getters and setters read and write that row directly
 * instead of plain fields. Static helpers build managed objects from a JSONObject, a JSON stream
 * or an unmanaged instance, and build unmanaged detached copies from managed ones.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldetia.tve.client.core.model.mvpd.GlobalSettings;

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

/**
 * The realm and row fields used throughout are not declared here, so they come from the
 * superclass. Both must be assigned before any accessor, toString, hashCode or equals runs, or
 * those calls dereference null.
 */
public class GlobalSettingsRealmProxy extends GlobalSettings
    implements RealmObjectProxy {

    /**
     * Resolves each field's column index once per table, so accessors can reach a cell by a stored
     * long instead of looking up a column name on every call.
     */
    static final class GlobalSettingsColumnInfo extends ColumnInfo {

        public final long brandIndex;
        public final long filePathIndex;
        public final long adobePassEndPointIndex;
        public final long adobePassErrorMappingsStringIndex;

        GlobalSettingsColumnInfo(String path, Table table) {
            // The capacity of 4 matches the four fields. The map pairs each field name with the
            // same index kept in its final field and is handed to setIndicesMap, so the indices
            // can also be found by name.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.brandIndex = getValidColumnIndex(path, table, "GlobalSettings", "brand");
            indicesMap.put("brand", this.brandIndex);
            this.filePathIndex = getValidColumnIndex(path, table, "GlobalSettings", "filePath");
            indicesMap.put("filePath", this.filePathIndex);
            this.adobePassEndPointIndex = getValidColumnIndex(path, table, "GlobalSettings", "adobePassEndPoint");
            indicesMap.put("adobePassEndPoint", this.adobePassEndPointIndex);
            this.adobePassErrorMappingsStringIndex = getValidColumnIndex(path, table, "GlobalSettings", "adobePassErrorMappingsString");
            indicesMap.put("adobePassErrorMappingsString", this.adobePassErrorMappingsStringIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * The constructor casts to this type, so passing column info built for another class fails
     * with ClassCastException at construction.
     */
    private final GlobalSettingsColumnInfo columnInfo;

    /**
     * Lists the names in the same order initTable adds the columns. The list is wrapped as
     * unmodifiable, so callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("brand");
        fieldNames.add("filePath");
        fieldNames.add("adobePassEndPoint");
        fieldNames.add("adobePassErrorMappingsString");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Sets only the column info. Callers such as createOrUpdateUsingJsonObject and copyOrUpdate
     * assign realm and row right after construction.
     */
    GlobalSettingsRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GlobalSettingsColumnInfo) columnInfo;
    }

    @Override
    public String getBrand() {
        // Checks the realm before touching the row, so a closed or invalid realm fails here rather
        // than during row access.
        realm.checkIfValid();
        return row.getString(columnInfo.brandIndex);
    }

    @Override
    public void setBrand(String value) {
        realm.checkIfValid();
        // brand is the primary key, and initTable creates its column as non-nullable, so null is
        // rejected here with an exception instead of being written.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field brand to null.");
        }
        row.setString(columnInfo.brandIndex, value);
    }

    @Override
    public String getFilePath() {
        realm.checkIfValid();
        return row.getString(columnInfo.filePathIndex);
    }

    @Override
    public void setFilePath(String value) {
        realm.checkIfValid();
        if (value == null) {
            // The other three columns are nullable, so null is stored through setNull rather than
            // setString.
            row.setNull(columnInfo.filePathIndex);
            return;
        }
        row.setString(columnInfo.filePathIndex, value);
    }

    @Override
    public String getAdobePassEndPoint() {
        realm.checkIfValid();
        return row.getString(columnInfo.adobePassEndPointIndex);
    }

    @Override
    public void setAdobePassEndPoint(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.adobePassEndPointIndex);
            return;
        }
        row.setString(columnInfo.adobePassEndPointIndex, value);
    }

    @Override
    public String getAdobePassErrorMappingsString() {
        realm.checkIfValid();
        return row.getString(columnInfo.adobePassErrorMappingsStringIndex);
    }

    @Override
    public void setAdobePassErrorMappingsString(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.adobePassErrorMappingsStringIndex);
            return;
        }
        row.setString(columnInfo.adobePassErrorMappingsStringIndex, value);
    }

    /**
     * Only creates the table when it is absent: four string columns, with only brand non-nullable,
     * then a search index on brand, then brand as the primary key. If the table already exists, it
     * is returned untouched and its columns are not checked; validateTable does that.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GlobalSettings")) {
            Table table = transaction.getTable("class_GlobalSettings");
            table.addColumn(RealmFieldType.STRING, "brand", false);
            table.addColumn(RealmFieldType.STRING, "filePath", true);
            table.addColumn(RealmFieldType.STRING, "adobePassEndPoint", true);
            table.addColumn(RealmFieldType.STRING, "adobePassErrorMappingsString", true);
            table.addSearchIndex(table.getColumnIndex("brand"));
            table.setPrimaryKey("brand");
            return table;
        }
        return transaction.getTable("class_GlobalSettings");
    }

    /**
     * Fails with RealmMigrationNeededException, carrying the realm path, at the first mismatch it
     * finds. It checks that the table exists, has exactly four columns, and that each expected
     * name is present as a string. It also checks that brand is non-nullable, the primary key and
     * indexed, and that the other three columns are nullable.
     */
    public static GlobalSettingsColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GlobalSettings")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GlobalSettings class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GlobalSettings");
        // The column count is checked before the loop below reads indices 0 to 3. A table with
        // five columns fails here even if all four expected names are present.
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        // Keys types by column name, so the checks below do not depend on the order in which the
        // columns were stored.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks below look up columns
        // through its indices.
        final GlobalSettingsColumnInfo columnInfo = new GlobalSettingsColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("brand")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'brand' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("brand") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'brand' in existing Realm file.");
        }
        // This check is the inverse of the ones for the other fields: brand must not be nullable,
        // while filePath and the other two must be nullable.
        if (table.isColumnNullable(columnInfo.brandIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'brand' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'brand' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary key column index with the index of the brand column. A
        // table with no primary key, or one keyed on another column, fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("brand")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'brand' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("brand"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'brand' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("filePath")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'filePath' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("filePath") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'filePath' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.filePathIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'filePath' is required. Either set @Required to field 'filePath' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("adobePassEndPoint")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'adobePassEndPoint' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("adobePassEndPoint") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'adobePassEndPoint' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.adobePassEndPointIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'adobePassEndPoint' is required. Either set @Required to field 'adobePassEndPoint' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("adobePassErrorMappingsString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'adobePassErrorMappingsString' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("adobePassErrorMappingsString") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'adobePassErrorMappingsString' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.adobePassErrorMappingsStringIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'adobePassErrorMappingsString' is required. Either set @Required to field 'adobePassErrorMappingsString' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Returns the column info that the proxy constructor casts back to
        // GlobalSettingsColumnInfo.
        return columnInfo;
    }

    public static String getTableName() {
        return "class_GlobalSettings";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * When update is true and brand is present and non-null, it looks for an existing row with
     * that brand and wraps it; otherwise it creates a new object. It then sets each field whose
     * key is present in the JSON, so absent keys leave the stored values unchanged. Example:
     * update is true and {"brand":"x","filePath":null} is passed while row "x" exists. That row is
     * wrapped, brand is set to "x", filePath is cleared, and the other two fields are kept.
     */
    public static com.aldetia.tve.client.core.model.mvpd.GlobalSettings createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.aldetia.tve.client.core.model.mvpd.GlobalSettings obj = null;
        if (update) {
            Table table = realm.getTable(com.aldetia.tve.client.core.model.mvpd.GlobalSettings.class);
            long pkColumnIndex = table.getPrimaryKey();
            // In org.json, isNull is true for a missing key as well as an explicit null, so both
            // skip the lookup and fall through to creating a new object.
            if (!json.isNull("brand")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("brand"));
                // findFirstString gives -1 when no row has that brand, which leaves obj null so
                // the creation branch below runs.
                if (rowIndex != -1L) {
                    obj = new GlobalSettingsRealmProxy(realm.schema.getColumnInfo(com.aldetia.tve.client.core.model.mvpd.GlobalSettings.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // The brand value, when present, is passed on creation as the primary key value; with
            // no brand key at all, the object is created without one.
            if (json.has("brand")) {
                if (json.isNull("brand")) {
                    obj = realm.createObject(com.aldetia.tve.client.core.model.mvpd.GlobalSettings.class, null);
                } else {
                    obj = realm.createObject(com.aldetia.tve.client.core.model.mvpd.GlobalSettings.class, json.getString("brand"));
                }
            } else {
                obj = realm.createObject(com.aldetia.tve.client.core.model.mvpd.GlobalSettings.class);
            }
        }
        // brand is written again even after being used as the key above, with the same value.
        if (json.has("brand")) {
            if (json.isNull("brand")) {
                obj.setBrand(null);
            } else {
                obj.setBrand(json.getString("brand"));
            }
        }
        if (json.has("filePath")) {
            if (json.isNull("filePath")) {
                obj.setFilePath(null);
            } else {
                obj.setFilePath(json.getString("filePath"));
            }
        }
        if (json.has("adobePassEndPoint")) {
            if (json.isNull("adobePassEndPoint")) {
                obj.setAdobePassEndPoint(null);
            } else {
                obj.setAdobePassEndPoint(json.getString("adobePassEndPoint"));
            }
        }
        if (json.has("adobePassErrorMappingsString")) {
            if (json.isNull("adobePassErrorMappingsString")) {
                obj.setAdobePassErrorMappingsString(null);
            } else {
                obj.setAdobePassErrorMappingsString(json.getString("adobePassErrorMappingsString"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new object first; unlike the JSONObject path, it never looks for an
     * existing row. Fields are set in the order their names appear in the stream, and unknown
     * names are skipped.
     */
    public static com.aldetia.tve.client.core.model.mvpd.GlobalSettings createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.aldetia.tve.client.core.model.mvpd.GlobalSettings obj = realm.createObject(com.aldetia.tve.client.core.model.mvpd.GlobalSettings.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("brand")) {
                // An explicit JSON null must be consumed with skipValue before setting null.
                // Otherwise the reader stays on the null token and the next nextName call fails.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBrand(null);
                } else {
                    obj.setBrand(reader.nextString());
                }
            } else if (name.equals("filePath")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFilePath(null);
                } else {
                    obj.setFilePath(reader.nextString());
                }
            } else if (name.equals("adobePassEndPoint")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAdobePassEndPoint(null);
                } else {
                    obj.setAdobePassEndPoint(reader.nextString());
                }
            } else if (name.equals("adobePassErrorMappingsString")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAdobePassErrorMappingsString(null);
                } else {
                    obj.setAdobePassErrorMappingsString(reader.nextString());
                }
            } else {
                // Skips the whole value of an unknown key, nested objects or arrays included, so
                // the reader stays on the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just after this object for any caller
        // reading further.
        reader.endObject();
        return obj;
    }

    /**
     * An object already tied to a realm with the same path is returned as is. With update set,
     * brand must be non-null. A matching row is wrapped, cached against the input and overwritten
     * by update. With no match, or when update is false, a new row is made by copy.
     */
    public static com.aldetia.tve.client.core.model.mvpd.GlobalSettings copyOrUpdate(Realm realm, com.aldetia.tve.client.core.model.mvpd.GlobalSettings object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Compares realms by path, so an unmanaged object, whose realm is null, always goes on to
        // be copied or merged.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        com.aldetia.tve.client.core.model.mvpd.GlobalSettings realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.aldetia.tve.client.core.model.mvpd.GlobalSettings.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null brand is rejected here, before findFirstString is called with it.
            if (object.getBrand() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getBrand());
            if (rowIndex != -1L) {
                realmObject = new GlobalSettingsRealmProxy(realm.schema.getColumnInfo(com.aldetia.tve.client.core.model.mvpd.GlobalSettings.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        }
        else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the row with the input's brand as its primary key value, records it in the cache,
     * then copies all four fields. brand is set again with the value it was created with.
     */
    public static com.aldetia.tve.client.core.model.mvpd.GlobalSettings copy(Realm realm, com.aldetia.tve.client.core.model.mvpd.GlobalSettings newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        com.aldetia.tve.client.core.model.mvpd.GlobalSettings realmObject = realm.createObject(com.aldetia.tve.client.core.model.mvpd.GlobalSettings.class, newObject.getBrand());
        // The cache entry is made before the fields are copied, so the input object is already
        // mapped to its managed counterpart while the copy is still in progress.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setBrand(newObject.getBrand());
        realmObject.setFilePath(newObject.getFilePath());
        realmObject.setAdobePassEndPoint(newObject.getAdobePassEndPoint());
        realmObject.setAdobePassErrorMappingsString(newObject.getAdobePassErrorMappingsString());
        return realmObject;
    }

    /**
     * Returns null past maxDepth or for a null input. The cache maps each managed object to its
     * unmanaged copy and the smallest depth at which it was filled. A cached copy reached again at
     * the same or a greater depth is returned as is. If it is reached at a shallower depth, the
     * same instance is refilled and its minDepth lowered. Example: cached with minDepth 2, reached
     * at depth 3, returned as is. Reached at depth 1, refilled, and minDepth becomes 1.
     */
    public static com.aldetia.tve.client.core.model.mvpd.GlobalSettings createDetachedCopy(com.aldetia.tve.client.core.model.mvpd.GlobalSettings realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        com.aldetia.tve.client.core.model.mvpd.GlobalSettings standaloneObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<com.aldetia.tve.client.core.model.mvpd.GlobalSettings> cachedObject = (RealmObjectProxy.CacheData<com.aldetia.tve.client.core.model.mvpd.GlobalSettings>) (RealmObjectProxy.CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            }
            standaloneObject = cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // A plain new instance with no realm or row, so its setters are the model's own rather
            // than the row-backed ones here.
            standaloneObject = new com.aldetia.tve.client.core.model.mvpd.GlobalSettings();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setBrand(realmObject.getBrand());
        standaloneObject.setFilePath(realmObject.getFilePath());
        standaloneObject.setAdobePassEndPoint(realmObject.getAdobePassEndPoint());
        standaloneObject.setAdobePassErrorMappingsString(realmObject.getAdobePassErrorMappingsString());
        return standaloneObject;
    }

    /**
     * Copies only the three non-key fields onto the existing row. brand is left alone because it
     * is the key by which copyOrUpdate found this row.
     */
    static com.aldetia.tve.client.core.model.mvpd.GlobalSettings update(Realm realm, com.aldetia.tve.client.core.model.mvpd.GlobalSettings realmObject, com.aldetia.tve.client.core.model.mvpd.GlobalSettings newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setFilePath(newObject.getFilePath());
        realmObject.setAdobePassEndPoint(newObject.getAdobePassEndPoint());
        realmObject.setAdobePassErrorMappingsString(newObject.getAdobePassErrorMappingsString());
        return realmObject;
    }

    /**
     * An invalid object prints a fixed text instead of reading the row. brand is appended directly
     * since it is non-null, while the others print "null" when empty. Example: brand "x" with
     * nothing else set gives GlobalSettings =
     * [{brand:x},{filePath:null},{adobePassEndPoint:null},{adobePassErrorMappingsString:null}].
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GlobalSettings = [");
        stringBuilder.append("{brand:");
        stringBuilder.append(getBrand());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{filePath:");
        stringBuilder.append(getFilePath() != null ? getFilePath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{adobePassEndPoint:");
        stringBuilder.append(getAdobePassEndPoint() != null ? getAdobePassEndPoint() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{adobePassErrorMappingsString:");
        stringBuilder.append(getAdobePassErrorMappingsString() != null ? getAdobePassErrorMappingsString() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash comes from where the row is stored, not from its field values: the realm path,
        // the table name and the row index. Two proxies on the same row therefore hash alike,
        // which keeps hashCode consistent with equals.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XORing its high and low halves, the same fold
        // Long.hashCode uses. Row index 5 adds just 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GlobalSettingsRealmProxy aGlobalSettings = (GlobalSettingsRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGlobalSettings.realm.getPath();
        // Paths are compared null-safely: two null paths count as equal, and a null and a non-null
        // path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGlobalSettings.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aGlobalSettings.row.getIndex()) return false;

        return true;
    }

}
