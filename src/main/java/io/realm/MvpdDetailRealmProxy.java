/*
 * Backs MvpdDetail objects with rows of the class_MvpdDetail table, overriding the sixteen field
 * getters and setters so that reads and writes go straight to the row at column indices held in
 * MvpdDetailColumnInfo. initTable builds the table with mvpdId as an indexed, non-nullable primary
 * key, and validateTable checks an existing table against that layout before returning the column
 * indices the proxy constructor needs. The static JSON, copy and update methods bring outside data
 * into a Realm, either by creating a row or by finding one through its mvpdId, and then write each
 * field through the proxy setters. createDetachedCopy goes the other way, filling a plain
 * MvpdDetail from a managed one.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldetia.tve.client.core.model.mvpd.MvpdDetail;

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
 * The realm and row fields used throughout are reached through MvpdDetail, and callers must assign
 * both after construction, as createOrUpdateUsingJsonObject and copyOrUpdate do, before any
 * accessor is called. Until then every getter and setter would dereference unset references.
 */
public class MvpdDetailRealmProxy extends MvpdDetail
    implements RealmObjectProxy {

    /**
     * Resolves every column position once per table, so that each accessor can index the row
     * directly instead of looking the column up by name on every call.
     */
    static final class MvpdDetailColumnInfo extends ColumnInfo {
        /**
         * Each long is a column position inside class_MvpdDetail, set once in the constructor and
         * read by the matching getter, setter and validateTable check.
         */
        public final long titleIndex;
        public final long mvpdIdIndex;
        public final long fieldMvpdK2IdIndex;
        public final long fieldMvpdUrlIndex;
        public final long fieldMvpdFreewheelHashIndex;
        public final long fieldIosAppUrlIndex;
        public final long fieldAndroidAppUrlIndex;
        public final long fieldMvpdProxyIndex;
        public final long fieldUsernamePwRecoveryUrlIndex;
        public final long fieldAccountRegistrationUrlIndex;
        public final long fieldContactPhoneNumberIndex;
        public final long fieldContactChatUrlIndex;
        public final long fieldContactMailtoLinkIndex;
        public final long fieldContactTwitterUrlIndex;
        public final long fieldMvpdCompanyUrlIndex;
        public final long fieldMvpdForgotUsernameUrlIndex;

        /**
         * Each getValidColumnIndex call receives the Realm path, the class name MvpdDetail and one
         * field name, so that a failure can name the file and the field. The map is sized for the
         * sixteen columns and keyed by the same names listed in FIELD_NAMES.
         */
        MvpdDetailColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(16);
            this.titleIndex = getValidColumnIndex(path, table, "MvpdDetail", "title");
            indicesMap.put("title", this.titleIndex);
            this.mvpdIdIndex = getValidColumnIndex(path, table, "MvpdDetail", "mvpdId");
            indicesMap.put("mvpdId", this.mvpdIdIndex);
            this.fieldMvpdK2IdIndex = getValidColumnIndex(path, table, "MvpdDetail", "fieldMvpdK2Id");
            indicesMap.put("fieldMvpdK2Id", this.fieldMvpdK2IdIndex);
            this.fieldMvpdUrlIndex = getValidColumnIndex(path, table, "MvpdDetail", "fieldMvpdUrl");
            indicesMap.put("fieldMvpdUrl", this.fieldMvpdUrlIndex);
            this.fieldMvpdFreewheelHashIndex = getValidColumnIndex(path, table, "MvpdDetail", "fieldMvpdFreewheelHash");
            indicesMap.put("fieldMvpdFreewheelHash", this.fieldMvpdFreewheelHashIndex);
            this.fieldIosAppUrlIndex = getValidColumnIndex(path, table, "MvpdDetail", "fieldIosAppUrl");
            indicesMap.put("fieldIosAppUrl", this.fieldIosAppUrlIndex);
            this.fieldAndroidAppUrlIndex = getValidColumnIndex(path, table, "MvpdDetail", "fieldAndroidAppUrl");
            indicesMap.put("fieldAndroidAppUrl", this.fieldAndroidAppUrlIndex);
            this.fieldMvpdProxyIndex = getValidColumnIndex(path, table, "MvpdDetail", "fieldMvpdProxy");
            indicesMap.put("fieldMvpdProxy", this.fieldMvpdProxyIndex);
            this.fieldUsernamePwRecoveryUrlIndex = getValidColumnIndex(path, table, "MvpdDetail", "fieldUsernamePwRecoveryUrl");
            indicesMap.put("fieldUsernamePwRecoveryUrl", this.fieldUsernamePwRecoveryUrlIndex);
            this.fieldAccountRegistrationUrlIndex = getValidColumnIndex(path, table, "MvpdDetail", "fieldAccountRegistrationUrl");
            indicesMap.put("fieldAccountRegistrationUrl", this.fieldAccountRegistrationUrlIndex);
            this.fieldContactPhoneNumberIndex = getValidColumnIndex(path, table, "MvpdDetail", "fieldContactPhoneNumber");
            indicesMap.put("fieldContactPhoneNumber", this.fieldContactPhoneNumberIndex);
            this.fieldContactChatUrlIndex = getValidColumnIndex(path, table, "MvpdDetail", "fieldContactChatUrl");
            indicesMap.put("fieldContactChatUrl", this.fieldContactChatUrlIndex);
            this.fieldContactMailtoLinkIndex = getValidColumnIndex(path, table, "MvpdDetail", "fieldContactMailtoLink");
            indicesMap.put("fieldContactMailtoLink", this.fieldContactMailtoLinkIndex);
            this.fieldContactTwitterUrlIndex = getValidColumnIndex(path, table, "MvpdDetail", "fieldContactTwitterUrl");
            indicesMap.put("fieldContactTwitterUrl", this.fieldContactTwitterUrlIndex);
            this.fieldMvpdCompanyUrlIndex = getValidColumnIndex(path, table, "MvpdDetail", "fieldMvpdCompanyUrl");
            indicesMap.put("fieldMvpdCompanyUrl", this.fieldMvpdCompanyUrlIndex);
            this.fieldMvpdForgotUsernameUrlIndex = getValidColumnIndex(path, table, "MvpdDetail", "fieldMvpdForgotUsernameUrl");
            indicesMap.put("fieldMvpdForgotUsernameUrl", this.fieldMvpdForgotUsernameUrlIndex);

            // Hands the name-to-index map to the ColumnInfo base class, so that code holding only
            // a field name can still find its column; it must come after all sixteen puts so the
            // map is complete.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared column positions for every accessor on this instance, supplied by the caller,
     * typically from realm.schema.getColumnInfo(MvpdDetail.class) as the factory methods below do.
     */
    private final MvpdDetailColumnInfo columnInfo;
    /**
     * Lists the field names in the same order in which initTable adds the columns, so position n
     * in this list names column n of a freshly created table.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("title");
        fieldNames.add("mvpdId");
        fieldNames.add("fieldMvpdK2Id");
        fieldNames.add("fieldMvpdUrl");
        fieldNames.add("fieldMvpdFreewheelHash");
        fieldNames.add("fieldIosAppUrl");
        fieldNames.add("fieldAndroidAppUrl");
        fieldNames.add("fieldMvpdProxy");
        fieldNames.add("fieldUsernamePwRecoveryUrl");
        fieldNames.add("fieldAccountRegistrationUrl");
        fieldNames.add("fieldContactPhoneNumber");
        fieldNames.add("fieldContactChatUrl");
        fieldNames.add("fieldContactMailtoLink");
        fieldNames.add("fieldContactTwitterUrl");
        fieldNames.add("fieldMvpdCompanyUrl");
        fieldNames.add("fieldMvpdForgotUsernameUrl");
        // Wrapping the list as unmodifiable lets getFieldNames return this single instance to
        // every caller without the risk of one caller changing the order or contents for the
        // others.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast demands a MvpdDetailColumnInfo; passing another ColumnInfo subtype fails here with
     * ClassCastException. The realm and row are not set here, so the new proxy is unusable until a
     * caller assigns them.
     */
    MvpdDetailRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MvpdDetailColumnInfo) columnInfo;
    }

    /**
     * Like every getter in this class, it first checks that the owning Realm can still be used and
     * then reads the row cell, which can come back null because the title column is nullable.
     */
    @Override
    @SuppressWarnings("cast")
    public String getTitle() {
        // Checked before touching the row, so that a closed Realm or one used from the wrong
        // thread fails with a clear error instead of a bad row read.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.titleIndex);
    }

    /**
     * Setters on nullable columns turn a Java null into a stored null with setNull, because
     * setString is only used for non-null values; every optional field below follows this same
     * two-way branch.
     */
    @Override
    public void setTitle(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.titleIndex);
        } else {
            row.setString(columnInfo.titleIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getMvpdId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.mvpdIdIndex);
    }

    /**
     * mvpdId is created as a non-nullable column in initTable, and validateTable rejects a
     * nullable one. Throwing here before writing keeps this setter in line with that schema, so
     * the row is never left half-updated.
     */
    @Override
    public void setMvpdId(String value) {
        realm.checkIfValid();
        // Null Primary Key not allowed
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field mvpdId to null.");
        }
        row.setString(columnInfo.mvpdIdIndex, (String) value);
    }

    /**
     * Same read pattern as getTitle, applied to the fieldMvpdK2Id column; a null result means the
     * cell holds null.
     */
    @Override
    @SuppressWarnings("cast")
    public String getFieldMvpdK2Id() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fieldMvpdK2IdIndex);
    }

    /**
     * A null value clears the cell; any other string, including an empty one, is stored as given.
     */
    @Override
    public void setFieldMvpdK2Id(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fieldMvpdK2IdIndex);
        } else {
            row.setString(columnInfo.fieldMvpdK2IdIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getFieldMvpdUrl() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fieldMvpdUrlIndex);
    }

    @Override
    public void setFieldMvpdUrl(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fieldMvpdUrlIndex);
        } else {
            row.setString(columnInfo.fieldMvpdUrlIndex, (String) value);
        }
    }

    /**
     * The hash is kept as an ordinary nullable string, with no format check on read or write.
     */
    @Override
    @SuppressWarnings("cast")
    public String getFieldMvpdFreewheelHash() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fieldMvpdFreewheelHashIndex);
    }

    /**
     * Same nullable-write rule as the other optional fields: null goes to setNull, anything else
     * to setString.
     */
    @Override
    public void setFieldMvpdFreewheelHash(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fieldMvpdFreewheelHashIndex);
        } else {
            row.setString(columnInfo.fieldMvpdFreewheelHashIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getFieldIosAppUrl() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fieldIosAppUrlIndex);
    }

    @Override
    public void setFieldIosAppUrl(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fieldIosAppUrlIndex);
        } else {
            row.setString(columnInfo.fieldIosAppUrlIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getFieldAndroidAppUrl() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fieldAndroidAppUrlIndex);
    }

    @Override
    public void setFieldAndroidAppUrl(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fieldAndroidAppUrlIndex);
        } else {
            row.setString(columnInfo.fieldAndroidAppUrlIndex, (String) value);
        }
    }

    /**
     * Reads the fieldMvpdProxy cell; the name refers to the stored field and has nothing to do
     * with this proxy class.
     */
    @Override
    @SuppressWarnings("cast")
    public String getFieldMvpdProxy() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fieldMvpdProxyIndex);
    }

    @Override
    public void setFieldMvpdProxy(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fieldMvpdProxyIndex);
        } else {
            row.setString(columnInfo.fieldMvpdProxyIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getFieldUsernamePwRecoveryUrl() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fieldUsernamePwRecoveryUrlIndex);
    }

    @Override
    public void setFieldUsernamePwRecoveryUrl(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fieldUsernamePwRecoveryUrlIndex);
        } else {
            row.setString(columnInfo.fieldUsernamePwRecoveryUrlIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getFieldAccountRegistrationUrl() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fieldAccountRegistrationUrlIndex);
    }

    @Override
    public void setFieldAccountRegistrationUrl(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fieldAccountRegistrationUrlIndex);
        } else {
            row.setString(columnInfo.fieldAccountRegistrationUrlIndex, (String) value);
        }
    }

    /**
     * The phone number is stored and returned as free text, so any formatting is the caller's
     * concern.
     */
    @Override
    @SuppressWarnings("cast")
    public String getFieldContactPhoneNumber() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fieldContactPhoneNumberIndex);
    }

    @Override
    public void setFieldContactPhoneNumber(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fieldContactPhoneNumberIndex);
        } else {
            row.setString(columnInfo.fieldContactPhoneNumberIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getFieldContactChatUrl() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fieldContactChatUrlIndex);
    }

    @Override
    public void setFieldContactChatUrl(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fieldContactChatUrlIndex);
        } else {
            row.setString(columnInfo.fieldContactChatUrlIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getFieldContactMailtoLink() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fieldContactMailtoLinkIndex);
    }

    @Override
    public void setFieldContactMailtoLink(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fieldContactMailtoLinkIndex);
        } else {
            row.setString(columnInfo.fieldContactMailtoLinkIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getFieldContactTwitterUrl() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fieldContactTwitterUrlIndex);
    }

    @Override
    public void setFieldContactTwitterUrl(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fieldContactTwitterUrlIndex);
        } else {
            row.setString(columnInfo.fieldContactTwitterUrlIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getFieldMvpdCompanyUrl() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fieldMvpdCompanyUrlIndex);
    }

    @Override
    public void setFieldMvpdCompanyUrl(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fieldMvpdCompanyUrlIndex);
        } else {
            row.setString(columnInfo.fieldMvpdCompanyUrlIndex, (String) value);
        }
    }

    /**
     * The last of the sixteen column accessors; its index is the final entry filled in by
     * MvpdDetailColumnInfo.
     */
    @Override
    @SuppressWarnings("cast")
    public String getFieldMvpdForgotUsernameUrl() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fieldMvpdForgotUsernameUrlIndex);
    }

    @Override
    public void setFieldMvpdForgotUsernameUrl(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fieldMvpdForgotUsernameUrlIndex);
        } else {
            row.setString(columnInfo.fieldMvpdForgotUsernameUrlIndex, (String) value);
        }
    }

    /**
     * Creates class_MvpdDetail only when it is absent, adding the sixteen string columns in
     * FIELD_NAMES order and then indexing mvpdId and making it the primary key. When the table
     * already exists it is returned as-is without any check; validateTable is the step that
     * compares it with this layout.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_MvpdDetail")) {
            Table table = transaction.getTable("class_MvpdDetail");
            // The third argument marks the column nullable. Every field is true here except
            // mvpdId, and validateTable later demands exactly this nullability for each column.
            table.addColumn(RealmFieldType.STRING, "title", true);
            // Created non-nullable because it becomes the primary key, which matches the null
            // check in setMvpdId.
            table.addColumn(RealmFieldType.STRING, "mvpdId", false);
            table.addColumn(RealmFieldType.STRING, "fieldMvpdK2Id", true);
            table.addColumn(RealmFieldType.STRING, "fieldMvpdUrl", true);
            table.addColumn(RealmFieldType.STRING, "fieldMvpdFreewheelHash", true);
            table.addColumn(RealmFieldType.STRING, "fieldIosAppUrl", true);
            table.addColumn(RealmFieldType.STRING, "fieldAndroidAppUrl", true);
            table.addColumn(RealmFieldType.STRING, "fieldMvpdProxy", true);
            table.addColumn(RealmFieldType.STRING, "fieldUsernamePwRecoveryUrl", true);
            table.addColumn(RealmFieldType.STRING, "fieldAccountRegistrationUrl", true);
            table.addColumn(RealmFieldType.STRING, "fieldContactPhoneNumber", true);
            table.addColumn(RealmFieldType.STRING, "fieldContactChatUrl", true);
            table.addColumn(RealmFieldType.STRING, "fieldContactMailtoLink", true);
            table.addColumn(RealmFieldType.STRING, "fieldContactTwitterUrl", true);
            table.addColumn(RealmFieldType.STRING, "fieldMvpdCompanyUrl", true);
            table.addColumn(RealmFieldType.STRING, "fieldMvpdForgotUsernameUrl", true);
            // The search index is added before the primary key is set, and validateTable requires
            // both to be present on mvpdId, so dropping either line would make a fresh table fail
            // its own validation.
            table.addSearchIndex(table.getColumnIndex("mvpdId"));
            table.setPrimaryKey("mvpdId");
            return table;
        }
        // The table already exists, so it is returned without adding columns, indexes or a key.
        return transaction.getTable("class_MvpdDetail");
    }

    /**
     * Throws RealmMigrationNeededException, carrying the Realm path, at the first mismatch between
     * the stored table and the expected layout. When everything matches it returns the column
     * indices that the proxy constructor consumes.
     */
    public static MvpdDetailColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_MvpdDetail")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The MvpdDetail class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MvpdDetail");
        // The count must be exactly 16. For example, a table with 17 columns fails with "expected
        // 16 but was 17", so both added and removed columns stop validation here.
        if (table.getColumnCount() != 16) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 16 but was " + table.getColumnCount());
        }
        // Builds a name-to-type lookup from columns 0 through 15; the count check above guarantees
        // those sixteen positions exist.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 16; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column positions are resolved before the per-field checks because the nullability tests
        // below need each column's index, not just its name.
        final MvpdDetailColumnInfo columnInfo = new MvpdDetailColumnInfo(transaction.getPath(), table);

        // Each field is checked in three steps: the name exists, the type is STRING, and the
        // nullability matches initTable. The first failing step decides which message the caller
        // sees.
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        // Optional fields must be stored in nullable columns, otherwise the setNull branch in
        // their setters could not store a null.
        if (!table.isColumnNullable(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'title' is required. Either set @Required to field 'title' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("mvpdId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mvpdId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mvpdId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mvpdId' in existing Realm file.");
        }
        // Here the rule is inverted: the primary key column must not accept nulls.
        if (table.isColumnNullable(columnInfo.mvpdIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mvpdId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'mvpdId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The table's primary key must be the mvpdId column itself, because the update paths look
        // up rows with findFirstString on table.getPrimaryKey().
        if (table.getPrimaryKey() != table.getColumnIndex("mvpdId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'mvpdId' in existing Realm file. Add @PrimaryKey.");
        }
        // Requires the search index that initTable adds to mvpdId alongside the primary key.
        if (!table.hasSearchIndex(table.getColumnIndex("mvpdId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'mvpdId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // The remaining fourteen fields all follow the same presence, type and nullable pattern as
        // title.
        if (!columnTypes.containsKey("fieldMvpdK2Id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fieldMvpdK2Id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fieldMvpdK2Id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fieldMvpdK2Id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fieldMvpdK2IdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fieldMvpdK2Id' is required. Either set @Required to field 'fieldMvpdK2Id' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fieldMvpdUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fieldMvpdUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fieldMvpdUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fieldMvpdUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fieldMvpdUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fieldMvpdUrl' is required. Either set @Required to field 'fieldMvpdUrl' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fieldMvpdFreewheelHash")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fieldMvpdFreewheelHash' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fieldMvpdFreewheelHash") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fieldMvpdFreewheelHash' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fieldMvpdFreewheelHashIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fieldMvpdFreewheelHash' is required. Either set @Required to field 'fieldMvpdFreewheelHash' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fieldIosAppUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fieldIosAppUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fieldIosAppUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fieldIosAppUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fieldIosAppUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fieldIosAppUrl' is required. Either set @Required to field 'fieldIosAppUrl' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fieldAndroidAppUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fieldAndroidAppUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fieldAndroidAppUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fieldAndroidAppUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fieldAndroidAppUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fieldAndroidAppUrl' is required. Either set @Required to field 'fieldAndroidAppUrl' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fieldMvpdProxy")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fieldMvpdProxy' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fieldMvpdProxy") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fieldMvpdProxy' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fieldMvpdProxyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fieldMvpdProxy' is required. Either set @Required to field 'fieldMvpdProxy' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fieldUsernamePwRecoveryUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fieldUsernamePwRecoveryUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fieldUsernamePwRecoveryUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fieldUsernamePwRecoveryUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fieldUsernamePwRecoveryUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fieldUsernamePwRecoveryUrl' is required. Either set @Required to field 'fieldUsernamePwRecoveryUrl' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fieldAccountRegistrationUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fieldAccountRegistrationUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fieldAccountRegistrationUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fieldAccountRegistrationUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fieldAccountRegistrationUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fieldAccountRegistrationUrl' is required. Either set @Required to field 'fieldAccountRegistrationUrl' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fieldContactPhoneNumber")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fieldContactPhoneNumber' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fieldContactPhoneNumber") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fieldContactPhoneNumber' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fieldContactPhoneNumberIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fieldContactPhoneNumber' is required. Either set @Required to field 'fieldContactPhoneNumber' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fieldContactChatUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fieldContactChatUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fieldContactChatUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fieldContactChatUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fieldContactChatUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fieldContactChatUrl' is required. Either set @Required to field 'fieldContactChatUrl' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fieldContactMailtoLink")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fieldContactMailtoLink' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fieldContactMailtoLink") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fieldContactMailtoLink' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fieldContactMailtoLinkIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fieldContactMailtoLink' is required. Either set @Required to field 'fieldContactMailtoLink' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fieldContactTwitterUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fieldContactTwitterUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fieldContactTwitterUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fieldContactTwitterUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fieldContactTwitterUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fieldContactTwitterUrl' is required. Either set @Required to field 'fieldContactTwitterUrl' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fieldMvpdCompanyUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fieldMvpdCompanyUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fieldMvpdCompanyUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fieldMvpdCompanyUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fieldMvpdCompanyUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fieldMvpdCompanyUrl' is required. Either set @Required to field 'fieldMvpdCompanyUrl' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fieldMvpdForgotUsernameUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fieldMvpdForgotUsernameUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fieldMvpdForgotUsernameUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fieldMvpdForgotUsernameUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fieldMvpdForgotUsernameUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fieldMvpdForgotUsernameUrl' is required. Either set @Required to field 'fieldMvpdForgotUsernameUrl' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Reached only when all sixteen fields pass, so the returned indices fit this table
        // exactly.
        return columnInfo;
    }

    /**
     * Must stay equal to the name used in initTable and validateTable, since all three locate the
     * same table.
     */
    public static String getTableName() {
        return "class_MvpdDetail";
    }

    /**
     * Returns the shared unmodifiable list rather than a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Writes one JSON object into the Realm. With update true it first looks for a row whose
     * primary key equals the JSON mvpdId and reuses it; otherwise, or when no row matches, it
     * creates a new row. Then it sets each field the JSON mentions. Keys that are absent leave the
     * row's current values untouched, while a JSON null clears the field.
     */
    @SuppressWarnings("cast")
    public static MvpdDetail createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        MvpdDetail obj = null;
        // The lookup uses the table's primary key column, which validateTable has tied to mvpdId.
        if (update) {
            Table table = realm.getTable(MvpdDetail.class);
            long pkColumnIndex = table.getPrimaryKey();
            // JSONObject.isNull is true both for a missing key and for an explicit null, so in
            // either case the lookup is skipped and a new row is made below.
            if (!json.isNull("mvpdId")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("mvpdId"));
                // -1 signals that no row has this key; obj then stays null and the creation branch
                // runs.
                if (rowIndex != -1L) {
                    // Wraps the existing row in a fresh proxy and assigns realm and row by hand,
                    // which the proxy constructor does not do.
                    obj = new MvpdDetailRealmProxy(realm.schema.getColumnInfo(MvpdDetail.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false or no matching row was found. The primary key value is
        // passed at creation time when the JSON supplies one.
        if (obj == null) {
            if (json.has("mvpdId")) {
                if (json.isNull("mvpdId")) {
                    obj = (MvpdDetail) realm.createObject(MvpdDetail.class, null);
                } else {
                    obj = (MvpdDetail) realm.createObject(MvpdDetail.class, json.getString("mvpdId"));
                }
            } else {
                // Without any mvpdId key, the row is created through the overload that takes no
                // key value.
                obj = realm.createObject(MvpdDetail.class);
            }
        }
        // Each field follows the same three cases: the key is absent and the field is skipped, the
        // value is a JSON null and setNull is used, or the value is a string and is stored.
        if (json.has("title")) {
            if (json.isNull("title")) {
                obj.setTitle(null);
            } else {
                obj.setTitle((String) json.getString("title"));
            }
        }
        // The key is written again after creation. A JSON null reaching this point calls
        // setMvpdId(null), which throws IllegalArgumentException.
        if (json.has("mvpdId")) {
            if (json.isNull("mvpdId")) {
                obj.setMvpdId(null);
            } else {
                // For an existing or newly keyed row this rewrites the same value the row was
                // found or created with.
                obj.setMvpdId((String) json.getString("mvpdId"));
            }
        }
        if (json.has("fieldMvpdK2Id")) {
            if (json.isNull("fieldMvpdK2Id")) {
                obj.setFieldMvpdK2Id(null);
            } else {
                obj.setFieldMvpdK2Id((String) json.getString("fieldMvpdK2Id"));
            }
        }
        if (json.has("fieldMvpdUrl")) {
            if (json.isNull("fieldMvpdUrl")) {
                obj.setFieldMvpdUrl(null);
            } else {
                obj.setFieldMvpdUrl((String) json.getString("fieldMvpdUrl"));
            }
        }
        if (json.has("fieldMvpdFreewheelHash")) {
            if (json.isNull("fieldMvpdFreewheelHash")) {
                obj.setFieldMvpdFreewheelHash(null);
            } else {
                obj.setFieldMvpdFreewheelHash((String) json.getString("fieldMvpdFreewheelHash"));
            }
        }
        if (json.has("fieldIosAppUrl")) {
            if (json.isNull("fieldIosAppUrl")) {
                obj.setFieldIosAppUrl(null);
            } else {
                obj.setFieldIosAppUrl((String) json.getString("fieldIosAppUrl"));
            }
        }
        if (json.has("fieldAndroidAppUrl")) {
            if (json.isNull("fieldAndroidAppUrl")) {
                obj.setFieldAndroidAppUrl(null);
            } else {
                obj.setFieldAndroidAppUrl((String) json.getString("fieldAndroidAppUrl"));
            }
        }
        if (json.has("fieldMvpdProxy")) {
            if (json.isNull("fieldMvpdProxy")) {
                obj.setFieldMvpdProxy(null);
            } else {
                obj.setFieldMvpdProxy((String) json.getString("fieldMvpdProxy"));
            }
        }
        if (json.has("fieldUsernamePwRecoveryUrl")) {
            if (json.isNull("fieldUsernamePwRecoveryUrl")) {
                obj.setFieldUsernamePwRecoveryUrl(null);
            } else {
                obj.setFieldUsernamePwRecoveryUrl((String) json.getString("fieldUsernamePwRecoveryUrl"));
            }
        }
        if (json.has("fieldAccountRegistrationUrl")) {
            if (json.isNull("fieldAccountRegistrationUrl")) {
                obj.setFieldAccountRegistrationUrl(null);
            } else {
                obj.setFieldAccountRegistrationUrl((String) json.getString("fieldAccountRegistrationUrl"));
            }
        }
        if (json.has("fieldContactPhoneNumber")) {
            if (json.isNull("fieldContactPhoneNumber")) {
                obj.setFieldContactPhoneNumber(null);
            } else {
                obj.setFieldContactPhoneNumber((String) json.getString("fieldContactPhoneNumber"));
            }
        }
        if (json.has("fieldContactChatUrl")) {
            if (json.isNull("fieldContactChatUrl")) {
                obj.setFieldContactChatUrl(null);
            } else {
                obj.setFieldContactChatUrl((String) json.getString("fieldContactChatUrl"));
            }
        }
        if (json.has("fieldContactMailtoLink")) {
            if (json.isNull("fieldContactMailtoLink")) {
                obj.setFieldContactMailtoLink(null);
            } else {
                obj.setFieldContactMailtoLink((String) json.getString("fieldContactMailtoLink"));
            }
        }
        if (json.has("fieldContactTwitterUrl")) {
            if (json.isNull("fieldContactTwitterUrl")) {
                obj.setFieldContactTwitterUrl(null);
            } else {
                obj.setFieldContactTwitterUrl((String) json.getString("fieldContactTwitterUrl"));
            }
        }
        if (json.has("fieldMvpdCompanyUrl")) {
            if (json.isNull("fieldMvpdCompanyUrl")) {
                obj.setFieldMvpdCompanyUrl(null);
            } else {
                obj.setFieldMvpdCompanyUrl((String) json.getString("fieldMvpdCompanyUrl"));
            }
        }
        if (json.has("fieldMvpdForgotUsernameUrl")) {
            if (json.isNull("fieldMvpdForgotUsernameUrl")) {
                obj.setFieldMvpdForgotUsernameUrl(null);
            } else {
                obj.setFieldMvpdForgotUsernameUrl((String) json.getString("fieldMvpdForgotUsernameUrl"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new row and fills it while streaming, with no primary-key lookup and no
     * update mode. Fields are applied in the order they appear in the stream, and a repeated name
     * overwrites the earlier value.
     */
    @SuppressWarnings("cast")
    public static MvpdDetail createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row exists before the first token is read, so each field can be written the moment
        // its value is parsed.
        MvpdDetail obj = realm.createObject(MvpdDetail.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("title")) {
                // A JSON null has to be consumed with skipValue before moving on, otherwise the
                // reader would still sit on the null token when nextName is called.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTitle(null);
                } else {
                    obj.setTitle((String) reader.nextString());
                }
            } else if (name.equals("mvpdId")) {
                // Unlike the JSONObject path, the key here is written only after the row exists,
                // through setMvpdId; a null throws IllegalArgumentException.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMvpdId(null);
                } else {
                    obj.setMvpdId((String) reader.nextString());
                }
            } else if (name.equals("fieldMvpdK2Id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFieldMvpdK2Id(null);
                } else {
                    obj.setFieldMvpdK2Id((String) reader.nextString());
                }
            } else if (name.equals("fieldMvpdUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFieldMvpdUrl(null);
                } else {
                    obj.setFieldMvpdUrl((String) reader.nextString());
                }
            } else if (name.equals("fieldMvpdFreewheelHash")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFieldMvpdFreewheelHash(null);
                } else {
                    obj.setFieldMvpdFreewheelHash((String) reader.nextString());
                }
            } else if (name.equals("fieldIosAppUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFieldIosAppUrl(null);
                } else {
                    obj.setFieldIosAppUrl((String) reader.nextString());
                }
            } else if (name.equals("fieldAndroidAppUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFieldAndroidAppUrl(null);
                } else {
                    obj.setFieldAndroidAppUrl((String) reader.nextString());
                }
            } else if (name.equals("fieldMvpdProxy")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFieldMvpdProxy(null);
                } else {
                    obj.setFieldMvpdProxy((String) reader.nextString());
                }
            } else if (name.equals("fieldUsernamePwRecoveryUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFieldUsernamePwRecoveryUrl(null);
                } else {
                    obj.setFieldUsernamePwRecoveryUrl((String) reader.nextString());
                }
            } else if (name.equals("fieldAccountRegistrationUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFieldAccountRegistrationUrl(null);
                } else {
                    obj.setFieldAccountRegistrationUrl((String) reader.nextString());
                }
            } else if (name.equals("fieldContactPhoneNumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFieldContactPhoneNumber(null);
                } else {
                    obj.setFieldContactPhoneNumber((String) reader.nextString());
                }
            } else if (name.equals("fieldContactChatUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFieldContactChatUrl(null);
                } else {
                    obj.setFieldContactChatUrl((String) reader.nextString());
                }
            } else if (name.equals("fieldContactMailtoLink")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFieldContactMailtoLink(null);
                } else {
                    obj.setFieldContactMailtoLink((String) reader.nextString());
                }
            } else if (name.equals("fieldContactTwitterUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFieldContactTwitterUrl(null);
                } else {
                    obj.setFieldContactTwitterUrl((String) reader.nextString());
                }
            } else if (name.equals("fieldMvpdCompanyUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFieldMvpdCompanyUrl(null);
                } else {
                    obj.setFieldMvpdCompanyUrl((String) reader.nextString());
                }
            } else if (name.equals("fieldMvpdForgotUsernameUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFieldMvpdForgotUsernameUrl(null);
                } else {
                    obj.setFieldMvpdForgotUsernameUrl((String) reader.nextString());
                }
            } else {
                // Unknown names are skipped together with their whole value, even a nested object
                // or array, so extra JSON fields do not break parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; the reader is left positioned after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed MvpdDetail for object in this Realm. If object already belongs to a Realm
     * with the same path it is returned unchanged. Otherwise, with update true and a row matching
     * its mvpdId, that row is overwritten through update; in every other case a new row is made
     * through copy.
     */
    public static MvpdDetail copyOrUpdate(Realm realm, MvpdDetail object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Only the file path is compared, so an object from another Realm instance opened on the
        // same file also counts as already managed.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            MvpdDetail realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(MvpdDetail.class);
                long pkColumnIndex = table.getPrimaryKey();
                // Update mode needs a key to search by, so a null mvpdId fails here before any
                // table lookup.
                if (object.getMvpdId() == null) {
                    throw new IllegalArgumentException("Primary key value must not be null.");
                }
                long rowIndex = table.findFirstString(pkColumnIndex, object.getMvpdId());
                if (rowIndex != -1L) {
                    realmObject = new MvpdDetailRealmProxy(realm.schema.getColumnInfo(MvpdDetail.class));
                    realmObject.realm = realm;
                    realmObject.row = table.getUncheckedRow(rowIndex);
                    // The cache maps the outside object to its managed counterpart, so the same
                    // object is not copied twice within one operation.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    // No row has this key, so the code switches from update to copy and a new row
                    // is created.
                    canUpdate = false;
                }
            }

            // canUpdate is true only when a matching row was found, so update always receives a
            // non-null realmObject.
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates the row with the source's key, records it in the cache, then copies all sixteen
     * fields through the proxy setters. mvpdId is set a second time with the same value, so a null
     * key is rejected by setMvpdId.
     */
    public static MvpdDetail copy(Realm realm, MvpdDetail newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        MvpdDetail realmObject = realm.createObject(MvpdDetail.class, newObject.getMvpdId());
        // The cache entry is added before the fields are copied, so any lookup made during the
        // copy already finds this object.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setTitle(newObject.getTitle());
        realmObject.setMvpdId(newObject.getMvpdId());
        realmObject.setFieldMvpdK2Id(newObject.getFieldMvpdK2Id());
        realmObject.setFieldMvpdUrl(newObject.getFieldMvpdUrl());
        realmObject.setFieldMvpdFreewheelHash(newObject.getFieldMvpdFreewheelHash());
        realmObject.setFieldIosAppUrl(newObject.getFieldIosAppUrl());
        realmObject.setFieldAndroidAppUrl(newObject.getFieldAndroidAppUrl());
        realmObject.setFieldMvpdProxy(newObject.getFieldMvpdProxy());
        realmObject.setFieldUsernamePwRecoveryUrl(newObject.getFieldUsernamePwRecoveryUrl());
        realmObject.setFieldAccountRegistrationUrl(newObject.getFieldAccountRegistrationUrl());
        realmObject.setFieldContactPhoneNumber(newObject.getFieldContactPhoneNumber());
        realmObject.setFieldContactChatUrl(newObject.getFieldContactChatUrl());
        realmObject.setFieldContactMailtoLink(newObject.getFieldContactMailtoLink());
        realmObject.setFieldContactTwitterUrl(newObject.getFieldContactTwitterUrl());
        realmObject.setFieldMvpdCompanyUrl(newObject.getFieldMvpdCompanyUrl());
        realmObject.setFieldMvpdForgotUsernameUrl(newObject.getFieldMvpdForgotUsernameUrl());
        return realmObject;
    }

    /**
     * Builds a plain MvpdDetail filled from a managed one. It returns null when currentDepth
     * exceeds maxDepth or the input is null. The cache lets an object met twice share one detached
     * copy.
     */
    public static MvpdDetail createDetachedCopy(MvpdDetail realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        MvpdDetail standaloneObject;
        // Both checks come before any cache access, so a null input never reaches cache.get.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<MvpdDetail> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            } else {
                standaloneObject = cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // The new copy is registered before its fields are filled, keyed by the managed object
            // and tagged with the depth it was first reached at.
            standaloneObject = new MvpdDetail();
            cache.put(realmObject, new RealmObjectProxy.CacheData<MvpdDetail>(currentDepth, standaloneObject));
        }
        // Each value is read through the managed getters, so the Realm must still be valid while
        // this runs; the detached object ends up holding plain strings.
        standaloneObject.setTitle(realmObject.getTitle());
        standaloneObject.setMvpdId(realmObject.getMvpdId());
        standaloneObject.setFieldMvpdK2Id(realmObject.getFieldMvpdK2Id());
        standaloneObject.setFieldMvpdUrl(realmObject.getFieldMvpdUrl());
        standaloneObject.setFieldMvpdFreewheelHash(realmObject.getFieldMvpdFreewheelHash());
        standaloneObject.setFieldIosAppUrl(realmObject.getFieldIosAppUrl());
        standaloneObject.setFieldAndroidAppUrl(realmObject.getFieldAndroidAppUrl());
        standaloneObject.setFieldMvpdProxy(realmObject.getFieldMvpdProxy());
        standaloneObject.setFieldUsernamePwRecoveryUrl(realmObject.getFieldUsernamePwRecoveryUrl());
        standaloneObject.setFieldAccountRegistrationUrl(realmObject.getFieldAccountRegistrationUrl());
        standaloneObject.setFieldContactPhoneNumber(realmObject.getFieldContactPhoneNumber());
        standaloneObject.setFieldContactChatUrl(realmObject.getFieldContactChatUrl());
        standaloneObject.setFieldContactMailtoLink(realmObject.getFieldContactMailtoLink());
        standaloneObject.setFieldContactTwitterUrl(realmObject.getFieldContactTwitterUrl());
        standaloneObject.setFieldMvpdCompanyUrl(realmObject.getFieldMvpdCompanyUrl());
        standaloneObject.setFieldMvpdForgotUsernameUrl(realmObject.getFieldMvpdForgotUsernameUrl());
        return standaloneObject;
    }

    /**
     * Overwrites every field except mvpdId, because copyOrUpdate found realmObject by that very
     * key, so the two values already match. Nullable fields copied as null become null in the row.
     */
    static MvpdDetail update(Realm realm, MvpdDetail realmObject, MvpdDetail newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setTitle(newObject.getTitle());
        realmObject.setFieldMvpdK2Id(newObject.getFieldMvpdK2Id());
        realmObject.setFieldMvpdUrl(newObject.getFieldMvpdUrl());
        realmObject.setFieldMvpdFreewheelHash(newObject.getFieldMvpdFreewheelHash());
        realmObject.setFieldIosAppUrl(newObject.getFieldIosAppUrl());
        realmObject.setFieldAndroidAppUrl(newObject.getFieldAndroidAppUrl());
        realmObject.setFieldMvpdProxy(newObject.getFieldMvpdProxy());
        realmObject.setFieldUsernamePwRecoveryUrl(newObject.getFieldUsernamePwRecoveryUrl());
        realmObject.setFieldAccountRegistrationUrl(newObject.getFieldAccountRegistrationUrl());
        realmObject.setFieldContactPhoneNumber(newObject.getFieldContactPhoneNumber());
        realmObject.setFieldContactChatUrl(newObject.getFieldContactChatUrl());
        realmObject.setFieldContactMailtoLink(newObject.getFieldContactMailtoLink());
        realmObject.setFieldContactTwitterUrl(newObject.getFieldContactTwitterUrl());
        realmObject.setFieldMvpdCompanyUrl(newObject.getFieldMvpdCompanyUrl());
        realmObject.setFieldMvpdForgotUsernameUrl(newObject.getFieldMvpdForgotUsernameUrl());
        return realmObject;
    }

    /**
     * Renders every field as {name:value} inside "MvpdDetail = [...]", in FIELD_NAMES order.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted row or closed Realm makes isValid false, and the getters below would then
        // fail, so a fixed string is returned instead.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MvpdDetail = [");
        stringBuilder.append("{title:");
        // Each nullable getter is called twice, once for the null test and once for the value, and
        // a null is shown as the text null.
        stringBuilder.append(getTitle() != null ? getTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mvpdId:");
        // mvpdId is appended without a null test because the column cannot hold null.
        stringBuilder.append(getMvpdId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fieldMvpdK2Id:");
        stringBuilder.append(getFieldMvpdK2Id() != null ? getFieldMvpdK2Id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fieldMvpdUrl:");
        stringBuilder.append(getFieldMvpdUrl() != null ? getFieldMvpdUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fieldMvpdFreewheelHash:");
        stringBuilder.append(getFieldMvpdFreewheelHash() != null ? getFieldMvpdFreewheelHash() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fieldIosAppUrl:");
        stringBuilder.append(getFieldIosAppUrl() != null ? getFieldIosAppUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fieldAndroidAppUrl:");
        stringBuilder.append(getFieldAndroidAppUrl() != null ? getFieldAndroidAppUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fieldMvpdProxy:");
        stringBuilder.append(getFieldMvpdProxy() != null ? getFieldMvpdProxy() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fieldUsernamePwRecoveryUrl:");
        stringBuilder.append(getFieldUsernamePwRecoveryUrl() != null ? getFieldUsernamePwRecoveryUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fieldAccountRegistrationUrl:");
        stringBuilder.append(getFieldAccountRegistrationUrl() != null ? getFieldAccountRegistrationUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fieldContactPhoneNumber:");
        stringBuilder.append(getFieldContactPhoneNumber() != null ? getFieldContactPhoneNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fieldContactChatUrl:");
        stringBuilder.append(getFieldContactChatUrl() != null ? getFieldContactChatUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fieldContactMailtoLink:");
        stringBuilder.append(getFieldContactMailtoLink() != null ? getFieldContactMailtoLink() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fieldContactTwitterUrl:");
        stringBuilder.append(getFieldContactTwitterUrl() != null ? getFieldContactTwitterUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fieldMvpdCompanyUrl:");
        stringBuilder.append(getFieldMvpdCompanyUrl() != null ? getFieldMvpdCompanyUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fieldMvpdForgotUsernameUrl:");
        stringBuilder.append(getFieldMvpdForgotUsernameUrl() != null ? getFieldMvpdForgotUsernameUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the Realm path, the table name and the row index with the usual 31-multiplier
     * scheme. The index is folded from 64 to 32 bits by XOR with its upper half; for example,
     * rowIndex 5 has a zero upper half and adds 5 to the result.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        // A null path or name adds 0 to the hash instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the exact class, the Realm path, the table name and
     * the row index, so field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass must match exactly, a plain MvpdDetail with identical values is never
        // equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        MvpdDetailRealmProxy aMvpdDetail = (MvpdDetailRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aMvpdDetail.realm.getPath();
        // Null-tolerant comparison: two null paths count as equal, while a null and a non-null
        // path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aMvpdDetail.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table agree, since the same index in
        // another table or file is a different row.
        if (row.getIndex() != aMvpdDetail.row.getIndex()) return false;

        return true;
    }

}
