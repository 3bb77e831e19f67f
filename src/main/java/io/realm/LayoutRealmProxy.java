/*
 * Maps the Layout model onto a Realm table named class_Layout, which holds two nullable string
 * columns and a list of links to Shelf rows. Each accessor checks that the Realm is still valid,
 * then reads or writes the inherited row through column indices that LayoutColumnInfo resolves
 * once. Static helpers create the table or check an existing one, build managed Layouts from JSON
 * objects or streams, copy standalone objects into a Realm, and make detached copies down to a
 * chosen depth. Nested Shelf work goes to ShelfRealmProxy, and a cache shared by those calls lets
 * an object reached more than once be copied only once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldetia.tve.client.core.model.ui.Layout;
import com.aldetia.tve.client.core.model.ui.Shelf;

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

public class LayoutRealmProxy extends Layout
    implements RealmObjectProxy {

    /**
     * Names the fields in the order initTable adds their columns. The list is unmodifiable, so
     * getFieldNames can hand out the same instance to every caller.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("orientation");
        fieldNames.add("filters");
        fieldNames.add("shelves");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Holds column indices taken from the live table schema. The constructor casts its argument,
     * so passing any other ColumnInfo subclass fails with ClassCastException.
     */
    private final LayoutColumnInfo columnInfo;
    /**
     * Stays null until the first getShelves call, which then builds and keeps the list.
     */
    private RealmList<Shelf> shelvesRealmList;

    LayoutRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (LayoutColumnInfo) columnInfo;
    }

    @SuppressWarnings("cast")
    public String getOrientation() {
        // Fails fast if the Realm was closed or the object deleted, before the row is touched.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.orientationIndex);
    }

    public void setOrientation(String value) {
        realm.checkIfValid();
        // Null is stored as a null cell, which works because initTable creates this column as
        // nullable and validateTable rejects a table whose column is not nullable.
        if (value == null) {
            row.setNull(columnInfo.orientationIndex);
            return;
        }
        row.setString(columnInfo.orientationIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String getFilters() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.filtersIndex);
    }

    public void setFilters(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.filtersIndex);
            return;
        }
        row.setString(columnInfo.filtersIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public RealmList<Shelf> getShelves() {
        realm.checkIfValid();
        // Returns the same RealmList every time, a live view over this row's link list, so changes
        // made through it go straight to the Realm.
        if (shelvesRealmList != null) {
            return shelvesRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.shelvesIndex);
            shelvesRealmList = new RealmList<Shelf>(Shelf.class, linkView, realm);
            return shelvesRealmList;
        }
    }

    public void setShelves(RealmList<Shelf> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.shelvesIndex);
        // The list is cleared before the null check, so passing null leaves the list empty rather
        // than unchanged.
        links.clear();
        if (value == null) {
            return;
        }
        // Only row indices are stored, so each element must already be a valid object managed by
        // this same Realm instance.
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            if (!linkedObject.isValid())
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            if (linkedObject.realm != realm)
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Creates the table and its columns only if the table is absent; an existing table is returned
     * as it is, without checking its schema.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Layout")) {
            Table table = transaction.getTable("class_Layout");
            table.addColumn(RealmFieldType.STRING, "orientation", true);
            table.addColumn(RealmFieldType.STRING, "filters", true);
            // The Shelf table must exist before the link column can be added, because
            // addColumnLink needs the target table.
            if (!transaction.hasTable("class_Shelf")) {
                ShelfRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "shelves", transaction.getTable("class_Shelf"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Layout");
    }

    /**
     * Checks an existing table against this class and throws RealmMigrationNeededException on the
     * first mismatch: missing table, wrong column count, a missing or mistyped field, a
     * non-nullable string column, or a link to the wrong table.
     */
    public static LayoutColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Layout")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Layout class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Layout");
        // Exactly three columns are accepted, so an extra column fails here even if the three
        // expected ones are correct.
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Records each column's type under its name so the per-field checks below can look them up
        // by name instead of by position.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link checks below need its
        // resolved indices.
        final LayoutColumnInfo columnInfo = new LayoutColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("orientation")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'orientation' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("orientation") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'orientation' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.orientationIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'orientation' is required. Either set @Required to field 'orientation' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("filters")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'filters' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("filters") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'filters' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.filtersIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'filters' is required. Either set @Required to field 'filters' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("shelves")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'shelves'");
        }
        if (columnTypes.get("shelves") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Shelf' for field 'shelves'");
        }
        if (!transaction.hasTable("class_Shelf")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Shelf' for field 'shelves'");
        }
        Table table_2 = transaction.getTable("class_Shelf");
        // Compares the schema of the table the link column points to with the current class_Shelf
        // table, so a link to a table with a different schema needs a migration.
        if (!table.getLinkTarget(columnInfo.shelvesIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'shelves': '" + table.getLinkTarget(columnInfo.shelvesIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Layout";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new Layout. The update flag only reaches the nested Shelf calls. A key that
     * is absent leaves its field untouched, while a key with JSON null sets the field to null or
     * empties the list.
     */
    public static Layout createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Layout obj = realm.createObject(Layout.class);
        if (json.has("orientation")) {
            if (json.isNull("orientation")) {
                obj.setOrientation(null);
            } else {
                obj.setOrientation((String) json.getString("orientation"));
            }
        }
        if (json.has("filters")) {
            if (json.isNull("filters")) {
                obj.setFilters(null);
            } else {
                obj.setFilters((String) json.getString("filters"));
            }
        }
        if (json.has("shelves")) {
            if (json.isNull("shelves")) {
                obj.setShelves(null);
            } else {
                // Clears any existing links, then appends each array element after ShelfRealmProxy
                // turns it into a managed Shelf. For example, a two-element array yields exactly
                // two links, in array order.
                obj.getShelves().clear();
                JSONArray array = json.getJSONArray("shelves");
                for (int i = 0; i < array.length(); i++) {
                    Shelf item = ShelfRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getShelves().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token. Unknown names are skipped with skipValue so the reader
     * stays in step, and JSON null must be consumed with skipValue before the field is set.
     */
    public static Layout createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Layout obj = realm.createObject(Layout.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("orientation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setOrientation(null);
                } else {
                    obj.setOrientation((String) reader.nextString());
                }
            } else if (name.equals("filters")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFilters(null);
                } else {
                    obj.setFilters((String) reader.nextString());
                }
            } else if (name.equals("shelves")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setShelves(null);
                } else {
                    // Each array element is read as a Shelf object by the nested call, which
                    // consumes its own begin and end tokens before the next hasNext check.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Shelf item = ShelfRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getShelves().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already attached to a Realm with the same path is returned unchanged. Any other
     * object, including a standalone one, is copied.
     */
    public static Layout copyOrUpdate(Realm realm, Layout object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Copies field by field into a new managed Layout. The same cache is passed down to the Shelf
     * copies.
     */
    public static Layout copy(Realm realm, Layout newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        Layout realmObject = realm.createObject(Layout.class);
        // The cache entry is added before the links are copied, so a Shelf reached later can find
        // this Layout already mapped.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setOrientation(newObject.getOrientation());
        realmObject.setFilters(newObject.getFilters());

        RealmList<Shelf> shelvesList = newObject.getShelves();
        // A null source list is skipped and leaves the new object's list empty.
        if (shelvesList != null) {
            RealmList<Shelf> shelvesRealmList = realmObject.getShelves();
            for (int i = 0; i < shelvesList.size(); i++) {
                Shelf shelvesItem = shelvesList.get(i);
                // The cache is keyed by source object, so a Shelf that appears twice in the list,
                // or was copied elsewhere in this call, is linked to the same managed copy and not
                // duplicated.
                Shelf cacheshelves = (Shelf) cache.get(shelvesItem);
                if (cacheshelves != null) {
                    shelvesRealmList.add(cacheshelves);
                } else {
                    shelvesRealmList.add(ShelfRealmProxy.copyOrUpdate(realm, shelvesList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Builds a standalone Layout that holds no Realm state. Depth counts link hops from the root.
     * For example, with maxDepth 1 the root at depth 0 gets its shelves copied at depth 1, and
     * those shelves get their own links cut.
     */
    public static Layout createDetachedCopy(Layout realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        Layout standaloneObject = null;
        // A depth past maxDepth, or a null input, yields null.
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<Layout> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
            if (cachedObject != null) {
                // Reuse cached object or recreate it because it was encountered at a lower depth
                if (currentDepth >= cachedObject.minDepth) {
                    return cachedObject.object;
                }
                // Reuses the same standalone instance so references to it stay shared, then fills
                // it again so links can reach deeper than the earlier, shallower visit allowed.
                standaloneObject = cachedObject.object;
                // Reset value in map to correct min depth
                cachedObject.minDepth = currentDepth;
            }
            else {
                standaloneObject = new Layout();
                cache.put(realmObject, new RealmObjectProxy.CacheData<Layout>(currentDepth, standaloneObject));
            }
            standaloneObject.setOrientation(realmObject.getOrientation());
            standaloneObject.setFilters(realmObject.getFilters());

            // At the depth limit the list is set to null rather than to an empty list, so a caller
            // can tell a cut-off list from a list that is really empty.
            if (currentDepth == maxDepth) {
                standaloneObject.setShelves(null);
            } else {
                RealmList<Shelf> managedshelvesList = realmObject.getShelves();
                RealmList<Shelf> standaloneshelvesList = new RealmList<Shelf>();
                // The new list is attached before it is filled, so the object holds the list even
                // while the recursive Shelf copies are being made.
                standaloneObject.setShelves(standaloneshelvesList);
                int nextDepth = currentDepth + 1;
                int size = managedshelvesList.size();
                for (int i = 0; i < size; i++) {
                    Shelf item = ShelfRealmProxy.createDetachedCopy(managedshelvesList.get(i), nextDepth, maxDepth, cache);
                    standaloneshelvesList.add(item);
                }
            }
        }
        return standaloneObject;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed marker, because calling the getters would fail the
        // checkIfValid check.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Layout = [");
        stringBuilder.append("{orientation:");
        stringBuilder.append(getOrientation() != null ? getOrientation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{filters:");
        stringBuilder.append(getFilters() != null ? getFilters() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shelves:");
        // Only the number of linked shelves is printed, not their contents.
        stringBuilder.append("RealmList<Shelf>[").append(getShelves().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Identity comes from the Realm path, table name and row index, not from field values, so
        // the same row reached through two proxies hashes the same.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by xoring its high half into its low half. For
        // example, an index of 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a standalone Layout never equals a managed proxy, even when
        // their fields match.
        if (o == null || getClass() != o.getClass()) return false;
        LayoutRealmProxy aLayout = (LayoutRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aLayout.realm.getPath();
        // Paths are compared with a null check on both sides, so two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aLayout.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aLayout.row.getIndex()) return false;

        return true;
    }

    /**
     * Resolves the three column indices by name when it is built. setIndicesMap registers them
     * under the field names, so they can also be looked up by name.
     */
    static final class LayoutColumnInfo extends ColumnInfo {

        public final long orientationIndex;
        public final long filtersIndex;
        public final long shelvesIndex;

        LayoutColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.orientationIndex = getValidColumnIndex(path, table, "Layout", "orientation");
            indicesMap.put("orientation", this.orientationIndex);

            this.filtersIndex = getValidColumnIndex(path, table, "Layout", "filters");
            indicesMap.put("filters", this.filtersIndex);

            this.shelvesIndex = getValidColumnIndex(path, table, "Layout", "shelves");
            indicesMap.put("shelves", this.shelvesIndex);

            setIndicesMap(indicesMap);
        }
    }
}
