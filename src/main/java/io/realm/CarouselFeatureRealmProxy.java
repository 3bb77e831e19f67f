/*
 * Maps CarouselFeature properties onto the 28 columns of the Realm table class_CarouselFeature, so
 * each getter and setter reads or writes the wrapped row through column indices resolved once into
 * the nested column-info class. Static helpers create the table (initTable) or check an existing
 * one (validateTable), build managed objects from a JSONObject or a JsonReader stream, copy
 * unmanaged objects in or overwrite the row with the same guid, and make detached copies. guid is
 * the non-null, indexed primary key that the update paths search on. A proxy works only once its
 * inherited realm and row are set, and equality and hashing follow the row, not its values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;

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
 * Holds no copy of the column values: its only instance field is the index table, so every read
 * goes to the row and sees what the row holds at that moment.
 */
public class CarouselFeatureRealmProxy extends CarouselFeature
        implements RealmObjectProxy {

    /**
     * Holds the position of each of the 28 columns inside the table, so accessors do not look a
     * column up by name on every call. The proxies built in this file receive their instance from
     * realm.schema.getColumnInfo.
     */
    static final class CarouselFeatureColumnInfo extends ColumnInfo {

        /**
         * Each index is a column position inside class_CarouselFeature; all are final, so they
         * cannot change once the constructor has set them.
         */
        public final long guidIndex;
        public final long titleIndex;
        public final long seriesIndex;
        public final long parentGuidIndex;
        public final long descriptionIndex;
        public final long seasonNumberIndex;
        public final long episodeNumberIndex;
        public final long publicationDateValueIndex;
        public final long availabilityDateValueIndex;
        public final long expirationDateValueIndex;
        public final long publishStateIndex;
        public final long categoryIndex;
        public final long seriesTypeIndex;
        public final long colorIndex;
        public final long fullEpisodeIndex;
        public final long ratingIndex;
        public final long schemeIndex;
        public final long durationIndex;
        public final long entitlementIndex;
        public final long playerIdIndex;
        public final long typeIndex;
        public final long defaultFlagIndex;
        public final long previewUrlIndex;
        public final long mediaCategoryIndex;
        public final long episodeCountIndex;
        public final long clipCountIndex;
        public final long imagesSerializedIndex;
        public final long updateIdIndex;

        /**
         * Resolves every column by name through getValidColumnIndex and records each name-to-index
         * pair. Because the lookups go by name, the indices are right even if the file holds the
         * columns in another order than initTable adds them.
         */
        CarouselFeatureColumnInfo(String path, Table table) {
            // Sized for the 28 entries that are put into it below.
            Map<String, Long> indicesMap = new HashMap<String, Long>(28);
            this.guidIndex = getValidColumnIndex(path, table, "CarouselFeature", "guid");
            indicesMap.put("guid", this.guidIndex);
            this.titleIndex = getValidColumnIndex(path, table, "CarouselFeature", "title");
            indicesMap.put("title", this.titleIndex);
            this.seriesIndex = getValidColumnIndex(path, table, "CarouselFeature", "series");
            indicesMap.put("series", this.seriesIndex);
            this.parentGuidIndex = getValidColumnIndex(path, table, "CarouselFeature", "parentGuid");
            indicesMap.put("parentGuid", this.parentGuidIndex);
            this.descriptionIndex = getValidColumnIndex(path, table, "CarouselFeature", "description");
            indicesMap.put("description", this.descriptionIndex);
            this.seasonNumberIndex = getValidColumnIndex(path, table, "CarouselFeature", "seasonNumber");
            indicesMap.put("seasonNumber", this.seasonNumberIndex);
            this.episodeNumberIndex = getValidColumnIndex(path, table, "CarouselFeature", "episodeNumber");
            indicesMap.put("episodeNumber", this.episodeNumberIndex);
            this.publicationDateValueIndex = getValidColumnIndex(path, table, "CarouselFeature", "publicationDateValue");
            indicesMap.put("publicationDateValue", this.publicationDateValueIndex);
            this.availabilityDateValueIndex = getValidColumnIndex(path, table, "CarouselFeature", "availabilityDateValue");
            indicesMap.put("availabilityDateValue", this.availabilityDateValueIndex);
            this.expirationDateValueIndex = getValidColumnIndex(path, table, "CarouselFeature", "expirationDateValue");
            indicesMap.put("expirationDateValue", this.expirationDateValueIndex);
            this.publishStateIndex = getValidColumnIndex(path, table, "CarouselFeature", "publishState");
            indicesMap.put("publishState", this.publishStateIndex);
            this.categoryIndex = getValidColumnIndex(path, table, "CarouselFeature", "category");
            indicesMap.put("category", this.categoryIndex);
            this.seriesTypeIndex = getValidColumnIndex(path, table, "CarouselFeature", "seriesType");
            indicesMap.put("seriesType", this.seriesTypeIndex);
            this.colorIndex = getValidColumnIndex(path, table, "CarouselFeature", "color");
            indicesMap.put("color", this.colorIndex);
            this.fullEpisodeIndex = getValidColumnIndex(path, table, "CarouselFeature", "fullEpisode");
            indicesMap.put("fullEpisode", this.fullEpisodeIndex);
            this.ratingIndex = getValidColumnIndex(path, table, "CarouselFeature", "rating");
            indicesMap.put("rating", this.ratingIndex);
            this.schemeIndex = getValidColumnIndex(path, table, "CarouselFeature", "scheme");
            indicesMap.put("scheme", this.schemeIndex);
            this.durationIndex = getValidColumnIndex(path, table, "CarouselFeature", "duration");
            indicesMap.put("duration", this.durationIndex);
            this.entitlementIndex = getValidColumnIndex(path, table, "CarouselFeature", "entitlement");
            indicesMap.put("entitlement", this.entitlementIndex);
            this.playerIdIndex = getValidColumnIndex(path, table, "CarouselFeature", "playerId");
            indicesMap.put("playerId", this.playerIdIndex);
            this.typeIndex = getValidColumnIndex(path, table, "CarouselFeature", "type");
            indicesMap.put("type", this.typeIndex);
            this.defaultFlagIndex = getValidColumnIndex(path, table, "CarouselFeature", "defaultFlag");
            indicesMap.put("defaultFlag", this.defaultFlagIndex);
            this.previewUrlIndex = getValidColumnIndex(path, table, "CarouselFeature", "previewUrl");
            indicesMap.put("previewUrl", this.previewUrlIndex);
            this.mediaCategoryIndex = getValidColumnIndex(path, table, "CarouselFeature", "mediaCategory");
            indicesMap.put("mediaCategory", this.mediaCategoryIndex);
            this.episodeCountIndex = getValidColumnIndex(path, table, "CarouselFeature", "episodeCount");
            indicesMap.put("episodeCount", this.episodeCountIndex);
            this.clipCountIndex = getValidColumnIndex(path, table, "CarouselFeature", "clipCount");
            indicesMap.put("clipCount", this.clipCountIndex);
            this.imagesSerializedIndex = getValidColumnIndex(path, table, "CarouselFeature", "imagesSerialized");
            indicesMap.put("imagesSerialized", this.imagesSerializedIndex);
            this.updateIdIndex = getValidColumnIndex(path, table, "CarouselFeature", "updateId");
            indicesMap.put("updateId", this.updateIdIndex);

            // Hands the finished name-to-index map to the ColumnInfo base class; it runs only
            // after all 28 entries have been added, and the map is not touched again here.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions used by every getter and setter; set once by the constructor and never
     * replaced, so all accesses through this proxy use the same indices.
     */
    private final CarouselFeatureColumnInfo columnInfo;

    /**
     * Names of the persisted properties, in the same order as the columns added by initTable and
     * the fields of the column-info class. The list is wrapped with Collections.unmodifiableList,
     * so holders of it can read it but any add, remove or set throws
     * UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("guid");
        fieldNames.add("title");
        fieldNames.add("series");
        fieldNames.add("parentGuid");
        fieldNames.add("description");
        fieldNames.add("seasonNumber");
        fieldNames.add("episodeNumber");
        fieldNames.add("publicationDateValue");
        fieldNames.add("availabilityDateValue");
        fieldNames.add("expirationDateValue");
        fieldNames.add("publishState");
        fieldNames.add("category");
        fieldNames.add("seriesType");
        fieldNames.add("color");
        fieldNames.add("fullEpisode");
        fieldNames.add("rating");
        fieldNames.add("scheme");
        fieldNames.add("duration");
        fieldNames.add("entitlement");
        fieldNames.add("playerId");
        fieldNames.add("type");
        fieldNames.add("defaultFlag");
        fieldNames.add("previewUrl");
        fieldNames.add("mediaCategory");
        fieldNames.add("episodeCount");
        fieldNames.add("clipCount");
        fieldNames.add("imagesSerialized");
        fieldNames.add("updateId");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Casts the given column info; a ColumnInfo of any other concrete type fails here with
     * ClassCastException. The constructor attaches no Realm and no row, so
     * createOrUpdateUsingJsonObject and copyOrUpdate assign realm and row right after building a
     * proxy, and no accessor may run before that.
     */
    CarouselFeatureRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (CarouselFeatureColumnInfo) columnInfo;
    }

    /**
     * Reads the primary key from the wrapped row. checkIfValid runs first in every accessor of
     * this class, so a Realm that fails its validity check throws before the row is touched; the
     * column index comes from the column info, not from a name lookup.
     */
    @SuppressWarnings("cast")
    public String getGuid() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.guidIndex);
    }

    /**
     * Unlike the other string setters, null is rejected with IllegalArgumentException before any
     * write, because initTable creates guid as NOT_NULLABLE and validateTable requires it to stay
     * so. In createUsingJsonStream a null guid token ends in this exception.
     */
    public void setGuid(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field guid to null.");
        }
        row.setString(columnInfo.guidIndex, value);
    }

    /**
     * Returns null for a cell cleared by setTitle(null); the title column is created NULLABLE,
     * unlike guid.
     */
    @SuppressWarnings("cast")
    public String getTitle() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.titleIndex);
    }

    /**
     * Nullable-string pattern shared by every optional text column here: a null argument clears
     * the cell with setNull and returns early, any other value, the empty string included, is
     * written with setString rather than as null.
     */
    public void setTitle(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.titleIndex);
            return;
        }
        row.setString(columnInfo.titleIndex, value);
    }

    @SuppressWarnings("cast")
    public String getSeries() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.seriesIndex);
    }

    public void setSeries(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.seriesIndex);
            return;
        }
        row.setString(columnInfo.seriesIndex, value);
    }

    /**
     * parentGuid is a plain nullable string; nothing here checks that it matches the guid of any
     * existing row.
     */
    @SuppressWarnings("cast")
    public String getParentGuid() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.parentGuidIndex);
    }

    public void setParentGuid(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.parentGuidIndex);
            return;
        }
        row.setString(columnInfo.parentGuidIndex, value);
    }

    @SuppressWarnings("cast")
    public String getDescription() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.descriptionIndex);
    }

    public void setDescription(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.descriptionIndex);
            return;
        }
        row.setString(columnInfo.descriptionIndex, value);
    }

    /**
     * Season and episode numbers are stored as text, not integers, so they come back exactly as
     * written and no parsing or range check happens on either side.
     */
    @SuppressWarnings("cast")
    public String getSeasonNumber() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.seasonNumberIndex);
    }

    public void setSeasonNumber(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.seasonNumberIndex);
            return;
        }
        row.setString(columnInfo.seasonNumberIndex, value);
    }

    @SuppressWarnings("cast")
    public String getEpisodeNumber() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.episodeNumberIndex);
    }

    public void setEpisodeNumber(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.episodeNumberIndex);
            return;
        }
        row.setString(columnInfo.episodeNumberIndex, value);
    }

    /**
     * Dates are kept as a raw long in an INTEGER column with no conversion in either direction;
     * the column is NOT_NULLABLE, so there is no null case to handle.
     */
    @SuppressWarnings("cast")
    public long getPublicationDateValue() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.publicationDateValueIndex);
    }

    /**
     * Primitive setter, so there is no null branch; any long, negative values and 0 included, is
     * written unchanged.
     */
    public void setPublicationDateValue(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.publicationDateValueIndex, value);
    }

    @SuppressWarnings("cast")
    public long getAvailabilityDateValue() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.availabilityDateValueIndex);
    }

    public void setAvailabilityDateValue(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.availabilityDateValueIndex, value);
    }

    @SuppressWarnings("cast")
    public long getExpirationDateValue() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.expirationDateValueIndex);
    }

    public void setExpirationDateValue(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.expirationDateValueIndex, value);
    }

    /**
     * The (boolean) cast has no effect on a boolean result; the annotation silences the
     * redundant-cast warning it raises, as on every getter here.
     */
    @SuppressWarnings("cast")
    public boolean isPublishState() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.publishStateIndex);
    }

    public void setPublishState(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.publishStateIndex, value);
    }

    @SuppressWarnings("cast")
    public String getCategory() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.categoryIndex);
    }

    public void setCategory(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.categoryIndex);
            return;
        }
        row.setString(columnInfo.categoryIndex, value);
    }

    @SuppressWarnings("cast")
    public String getSeriesType() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.seriesTypeIndex);
    }

    public void setSeriesType(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.seriesTypeIndex);
            return;
        }
        row.setString(columnInfo.seriesTypeIndex, value);
    }

    /**
     * Colour is held as free text; no format check is made here.
     */
    @SuppressWarnings("cast")
    public String getColor() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.colorIndex);
    }

    public void setColor(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.colorIndex);
            return;
        }
        row.setString(columnInfo.colorIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean isFullEpisode() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.fullEpisodeIndex);
    }

    public void setFullEpisode(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.fullEpisodeIndex, value);
    }

    @SuppressWarnings("cast")
    public String getRating() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.ratingIndex);
    }

    public void setRating(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.ratingIndex);
            return;
        }
        row.setString(columnInfo.ratingIndex, value);
    }

    @SuppressWarnings("cast")
    public String getScheme() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.schemeIndex);
    }

    public void setScheme(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.schemeIndex);
            return;
        }
        row.setString(columnInfo.schemeIndex, value);
    }

    /**
     * The int property lives in a 64-bit INTEGER column and is narrowed on read: the cast keeps
     * the low 32 bits, so a stored 4294967303 (2^32 + 7) would read as 7, while a value written
     * through setDuration comes back unchanged.
     */
    @SuppressWarnings("cast")
    public int getDuration() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.durationIndex);
    }

    /**
     * The int is widened to long for setLong, so every int value, negative ones included,
     * round-trips exactly through getDuration.
     */
    public void setDuration(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.durationIndex, value);
    }

    @SuppressWarnings("cast")
    public String getEntitlement() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.entitlementIndex);
    }

    public void setEntitlement(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.entitlementIndex);
            return;
        }
        row.setString(columnInfo.entitlementIndex, value);
    }

    @SuppressWarnings("cast")
    public String getPlayerId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.playerIdIndex);
    }

    public void setPlayerId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.playerIdIndex);
            return;
        }
        row.setString(columnInfo.playerIdIndex, value);
    }

    @SuppressWarnings("cast")
    public String getType() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.typeIndex);
    }

    public void setType(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.typeIndex);
            return;
        }
        row.setString(columnInfo.typeIndex, value);
    }

    /**
     * A nullable STRING column, read and written as text; it is not converted to or from a boolean
     * here.
     */
    @SuppressWarnings("cast")
    public String getDefaultFlag() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.defaultFlagIndex);
    }

    public void setDefaultFlag(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.defaultFlagIndex);
            return;
        }
        row.setString(columnInfo.defaultFlagIndex, value);
    }

    @SuppressWarnings("cast")
    public String getPreviewUrl() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.previewUrlIndex);
    }

    public void setPreviewUrl(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.previewUrlIndex);
            return;
        }
        row.setString(columnInfo.previewUrlIndex, value);
    }

    @SuppressWarnings("cast")
    public String getMediaCategory() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.mediaCategoryIndex);
    }

    public void setMediaCategory(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.mediaCategoryIndex);
            return;
        }
        row.setString(columnInfo.mediaCategoryIndex, value);
    }

    /**
     * Same int-over-long storage as duration; neither this getter nor its setter checks that the
     * count is non-negative.
     */
    @SuppressWarnings("cast")
    public int getEpisodeCount() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.episodeCountIndex);
    }

    public void setEpisodeCount(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.episodeCountIndex, value);
    }

    @SuppressWarnings("cast")
    public int getClipCount() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.clipCountIndex);
    }

    public void setClipCount(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.clipCountIndex, value);
    }

    /**
     * Returns the stored text without parsing it; however images were packed into this string, the
     * format is opaque to this class.
     */
    @SuppressWarnings("cast")
    public String getImagesSerialized() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.imagesSerializedIndex);
    }

    public void setImagesSerialized(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.imagesSerializedIndex);
            return;
        }
        row.setString(columnInfo.imagesSerializedIndex, value);
    }

    /**
     * Plain long read with no conversion; like the date columns, this column cannot hold null.
     */
    @SuppressWarnings("cast")
    public long getUpdateId() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.updateIdIndex);
    }

    public void setUpdateId(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.updateIdIndex, value);
    }

    /**
     * Creates the table on first use and returns it; when the table already exists it is returned
     * as found, with no check that its columns match, which is left to validateTable. The columns
     * are added in the same order as FIELD_NAMES and the column-info fields.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // getTable is called on both branches, so this test only decides whether the 28 columns,
        // the search index and the primary key get added.
        if (!transaction.hasTable("class_CarouselFeature")) {
            Table table = transaction.getTable("class_CarouselFeature");
            // Only guid and the long, int and boolean properties are NOT_NULLABLE; every other
            // string column accepts null, which the setNull branches in the setters depend on.
            table.addColumn(RealmFieldType.STRING, "guid", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "title", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "series", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "parentGuid", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "description", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "seasonNumber", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "episodeNumber", Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "publicationDateValue", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "availabilityDateValue", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "expirationDateValue", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "publishState", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "category", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "seriesType", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "color", Table.NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "fullEpisode", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "rating", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "scheme", Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "duration", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "entitlement", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "playerId", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "type", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "defaultFlag", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "previewUrl", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "mediaCategory", Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "episodeCount", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "clipCount", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "imagesSerialized", Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "updateId", Table.NOT_NULLABLE);
            // guid gets a search index and becomes the primary key; validateTable checks both
            // later, and the update lookups in createOrUpdateUsingJsonObject and copyOrUpdate
            // search this column with findFirstString.
            table.addSearchIndex(table.getColumnIndex("guid"));
            table.setPrimaryKey("guid");
            return table;
        }
        return transaction.getTable("class_CarouselFeature");
    }

    /**
     * Checks an existing file against the expected schema and returns the resolved column info, or
     * throws RealmMigrationNeededException at the first mismatch. The order is: table present,
     * exactly 28 columns, then for each property its presence, its type and its nullability, with
     * guid also needing primary-key and search-index status.
     */
    public static CarouselFeatureColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CarouselFeature")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The CarouselFeature class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CarouselFeature");
        // The count must be exactly 28, so a file with one extra column fails here just as one
        // with a missing column does.
        if (table.getColumnCount() != 28) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 28 but was " + table.getColumnCount());
        }
        // Maps each of the 28 column names to its type; the loop bound matches the count just
        // checked. A name absent from the map yields null, which equals no RealmFieldType, so
        // containsKey is tested before each type comparison and a missing column is reported as
        // missing rather than as the wrong type.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 28; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved before the per-column checks because the nullability tests below
        // ask the table by index, not by name.
        final CarouselFeatureColumnInfo columnInfo = new CarouselFeatureColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("guid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'guid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("guid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'guid' in existing Realm file.");
        }
        // guid is the one string column that must be not-nullable; every other string column below
        // must be nullable, and every long, int and boolean column must be not-nullable.
        if (table.isColumnNullable(columnInfo.guidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'guid' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'guid' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey returns a column index, compared here with the index of the guid column; a
        // primary key on any other column fails.
        if (table.getPrimaryKey() != table.getColumnIndex("guid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'guid' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("guid"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'guid' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Example: a file whose title column is INTEGER passes the presence check, then fails at
        // the type check with the Invalid type message; if it is STRING but not nullable, it fails
        // at the third check instead.
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'title' is required. Either set @Required to field 'title' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("series")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'series' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("series") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'series' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.seriesIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'series' is required. Either set @Required to field 'series' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("parentGuid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'parentGuid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("parentGuid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'parentGuid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.parentGuidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'parentGuid' is required. Either set @Required to field 'parentGuid' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("description")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'description' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("description") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'description' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.descriptionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'description' is required. Either set @Required to field 'description' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("seasonNumber")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'seasonNumber' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("seasonNumber") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'seasonNumber' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.seasonNumberIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'seasonNumber' is required. Either set @Required to field 'seasonNumber' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("episodeNumber")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'episodeNumber' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("episodeNumber") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'episodeNumber' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.episodeNumberIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'episodeNumber' is required. Either set @Required to field 'episodeNumber' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // The three date columns, like updateId, are checked as INTEGER and must not accept null,
        // matching their long properties.
        if (!columnTypes.containsKey("publicationDateValue")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'publicationDateValue' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("publicationDateValue") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'publicationDateValue' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.publicationDateValueIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'publicationDateValue' does support null values in the existing Realm file. Use corresponding boxed type for field 'publicationDateValue' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("availabilityDateValue")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'availabilityDateValue' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("availabilityDateValue") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'availabilityDateValue' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.availabilityDateValueIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'availabilityDateValue' does support null values in the existing Realm file. Use corresponding boxed type for field 'availabilityDateValue' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("expirationDateValue")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'expirationDateValue' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("expirationDateValue") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'expirationDateValue' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.expirationDateValueIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'expirationDateValue' does support null values in the existing Realm file. Use corresponding boxed type for field 'expirationDateValue' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Boolean properties need a BOOLEAN column that rejects null, matching the primitive
        // boolean accessors.
        if (!columnTypes.containsKey("publishState")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'publishState' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("publishState") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'publishState' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.publishStateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'publishState' does support null values in the existing Realm file. Use corresponding boxed type for field 'publishState' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("category")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'category' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("category") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'category' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.categoryIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'category' is required. Either set @Required to field 'category' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("seriesType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'seriesType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("seriesType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'seriesType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.seriesTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'seriesType' is required. Either set @Required to field 'seriesType' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("color")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'color' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("color") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'color' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.colorIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'color' is required. Either set @Required to field 'color' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fullEpisode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fullEpisode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fullEpisode") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'fullEpisode' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.fullEpisodeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fullEpisode' does support null values in the existing Realm file. Use corresponding boxed type for field 'fullEpisode' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("rating")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rating' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rating") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'rating' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ratingIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'rating' is required. Either set @Required to field 'rating' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("scheme")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'scheme' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("scheme") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'scheme' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.schemeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'scheme' is required. Either set @Required to field 'scheme' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // duration, episodeCount and clipCount are int properties but share the INTEGER column
        // type with the longs, so this type check cannot tell an int column from a long one.
        if (!columnTypes.containsKey("duration")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'duration' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("duration") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'duration' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.durationIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'duration' does support null values in the existing Realm file. Use corresponding boxed type for field 'duration' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("entitlement")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'entitlement' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("entitlement") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'entitlement' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.entitlementIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'entitlement' is required. Either set @Required to field 'entitlement' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("playerId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'playerId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("playerId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'playerId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.playerIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'playerId' is required. Either set @Required to field 'playerId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'type' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'type' is required. Either set @Required to field 'type' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("defaultFlag")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'defaultFlag' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("defaultFlag") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'defaultFlag' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.defaultFlagIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'defaultFlag' is required. Either set @Required to field 'defaultFlag' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("previewUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'previewUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("previewUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'previewUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.previewUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'previewUrl' is required. Either set @Required to field 'previewUrl' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("mediaCategory")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mediaCategory' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mediaCategory") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mediaCategory' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mediaCategoryIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mediaCategory' is required. Either set @Required to field 'mediaCategory' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("episodeCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'episodeCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("episodeCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'episodeCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.episodeCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'episodeCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'episodeCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("clipCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'clipCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("clipCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'clipCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.clipCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'clipCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'clipCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("imagesSerialized")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'imagesSerialized' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imagesSerialized") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'imagesSerialized' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.imagesSerializedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'imagesSerialized' is required. Either set @Required to field 'imagesSerialized' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("updateId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'updateId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updateId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'updateId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.updateIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'updateId' does support null values in the existing Realm file. Use corresponding boxed type for field 'updateId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Reached only when every check passed; the column info built earlier is returned so the
        // caller can use the resolved indices.
        return columnInfo;
    }

    /**
     * Internal table name; it must stay equal to the string used in initTable and validateTable,
     * or the table would not be found.
     */
    public static String getTableName() {
        return "class_CarouselFeature";
    }

    /**
     * Returns the shared unmodifiable list itself, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates one managed object from a JSONObject. With update true and a non-null
     * guid, the row holding that guid is reused; otherwise a new object is created. Only keys
     * present in json are written, so on an update any column whose key is absent keeps its value.
     * Example: {"guid":"a","title":null,"duration":90} against an existing row a sets title to
     * null and duration to 90 and leaves the other 25 columns as they were.
     */
    @SuppressWarnings("cast")
    public static CarouselFeature createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        CarouselFeature obj = null;
        // json.isNull is true both for a JSON null and for a missing key, so either case skips the
        // lookup and falls through to creating a new object.
        if (update) {
            Table table = realm.getTable(CarouselFeature.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("guid")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("guid"));
                // findFirstString returns -1 when no row has that guid; only then does obj stay
                // null so that a new object is created below. A match is wrapped in a fresh proxy
                // whose realm and row are set by hand, since the constructor leaves them unset.
                if (rowIndex != -1L) {
                    obj = new CarouselFeatureRealmProxy(realm.schema.getColumnInfo(CarouselFeature.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // When guid is present it is passed to createObject as the primary key value; without a
        // guid key the object is created with no key value given.
        if (obj == null) {
            if (json.has("guid")) {
                if (json.isNull("guid")) {
                    obj = realm.createObject(CarouselFeature.class, null);
                } else {
                    obj = realm.createObject(CarouselFeature.class, json.getString("guid"));
                }
            } else {
                obj = realm.createObject(CarouselFeature.class);
            }
        }
        // guid is written again even for a row just found or created with it; for a found row the
        // value is the same string that matched.
        if (json.has("guid")) {
            if (json.isNull("guid")) {
                obj.setGuid(null);
            } else {
                obj.setGuid((String) json.getString("guid"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                obj.setTitle(null);
            } else {
                obj.setTitle((String) json.getString("title"));
            }
        }
        if (json.has("series")) {
            if (json.isNull("series")) {
                obj.setSeries(null);
            } else {
                obj.setSeries((String) json.getString("series"));
            }
        }
        if (json.has("parentGuid")) {
            if (json.isNull("parentGuid")) {
                obj.setParentGuid(null);
            } else {
                obj.setParentGuid((String) json.getString("parentGuid"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                obj.setDescription(null);
            } else {
                obj.setDescription((String) json.getString("description"));
            }
        }
        if (json.has("seasonNumber")) {
            if (json.isNull("seasonNumber")) {
                obj.setSeasonNumber(null);
            } else {
                obj.setSeasonNumber((String) json.getString("seasonNumber"));
            }
        }
        if (json.has("episodeNumber")) {
            if (json.isNull("episodeNumber")) {
                obj.setEpisodeNumber(null);
            } else {
                obj.setEpisodeNumber((String) json.getString("episodeNumber"));
            }
        }
        // Non-nullable columns reject an explicit JSON null with IllegalArgumentException. Fields
        // handled earlier in this method have already been written, so the exception leaves the
        // object partly filled.
        if (json.has("publicationDateValue")) {
            if (json.isNull("publicationDateValue")) {
                throw new IllegalArgumentException("Trying to set non-nullable field publicationDateValue to null.");
            } else {
                // getLong throws JSONException when the value cannot be read as a number; the int
                // properties below use getInt and the long ones getLong, matching each setter's
                // parameter type.
                obj.setPublicationDateValue((long) json.getLong("publicationDateValue"));
            }
        }
        if (json.has("availabilityDateValue")) {
            if (json.isNull("availabilityDateValue")) {
                throw new IllegalArgumentException("Trying to set non-nullable field availabilityDateValue to null.");
            } else {
                obj.setAvailabilityDateValue((long) json.getLong("availabilityDateValue"));
            }
        }
        if (json.has("expirationDateValue")) {
            if (json.isNull("expirationDateValue")) {
                throw new IllegalArgumentException("Trying to set non-nullable field expirationDateValue to null.");
            } else {
                obj.setExpirationDateValue((long) json.getLong("expirationDateValue"));
            }
        }
        if (json.has("publishState")) {
            if (json.isNull("publishState")) {
                throw new IllegalArgumentException("Trying to set non-nullable field publishState to null.");
            } else {
                obj.setPublishState((boolean) json.getBoolean("publishState"));
            }
        }
        if (json.has("category")) {
            if (json.isNull("category")) {
                obj.setCategory(null);
            } else {
                obj.setCategory((String) json.getString("category"));
            }
        }
        if (json.has("seriesType")) {
            if (json.isNull("seriesType")) {
                obj.setSeriesType(null);
            } else {
                obj.setSeriesType((String) json.getString("seriesType"));
            }
        }
        if (json.has("color")) {
            if (json.isNull("color")) {
                obj.setColor(null);
            } else {
                obj.setColor((String) json.getString("color"));
            }
        }
        if (json.has("fullEpisode")) {
            if (json.isNull("fullEpisode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field fullEpisode to null.");
            } else {
                obj.setFullEpisode((boolean) json.getBoolean("fullEpisode"));
            }
        }
        if (json.has("rating")) {
            if (json.isNull("rating")) {
                obj.setRating(null);
            } else {
                obj.setRating((String) json.getString("rating"));
            }
        }
        if (json.has("scheme")) {
            if (json.isNull("scheme")) {
                obj.setScheme(null);
            } else {
                obj.setScheme((String) json.getString("scheme"));
            }
        }
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field duration to null.");
            } else {
                obj.setDuration((int) json.getInt("duration"));
            }
        }
        if (json.has("entitlement")) {
            if (json.isNull("entitlement")) {
                obj.setEntitlement(null);
            } else {
                obj.setEntitlement((String) json.getString("entitlement"));
            }
        }
        if (json.has("playerId")) {
            if (json.isNull("playerId")) {
                obj.setPlayerId(null);
            } else {
                obj.setPlayerId((String) json.getString("playerId"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                obj.setType(null);
            } else {
                obj.setType((String) json.getString("type"));
            }
        }
        if (json.has("defaultFlag")) {
            if (json.isNull("defaultFlag")) {
                obj.setDefaultFlag(null);
            } else {
                obj.setDefaultFlag((String) json.getString("defaultFlag"));
            }
        }
        if (json.has("previewUrl")) {
            if (json.isNull("previewUrl")) {
                obj.setPreviewUrl(null);
            } else {
                obj.setPreviewUrl((String) json.getString("previewUrl"));
            }
        }
        if (json.has("mediaCategory")) {
            if (json.isNull("mediaCategory")) {
                obj.setMediaCategory(null);
            } else {
                obj.setMediaCategory((String) json.getString("mediaCategory"));
            }
        }
        if (json.has("episodeCount")) {
            if (json.isNull("episodeCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field episodeCount to null.");
            } else {
                obj.setEpisodeCount((int) json.getInt("episodeCount"));
            }
        }
        if (json.has("clipCount")) {
            if (json.isNull("clipCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field clipCount to null.");
            } else {
                obj.setClipCount((int) json.getInt("clipCount"));
            }
        }
        if (json.has("imagesSerialized")) {
            if (json.isNull("imagesSerialized")) {
                obj.setImagesSerialized(null);
            } else {
                obj.setImagesSerialized((String) json.getString("imagesSerialized"));
            }
        }
        if (json.has("updateId")) {
            if (json.isNull("updateId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field updateId to null.");
            } else {
                obj.setUpdateId((long) json.getLong("updateId"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new object, with no primary-key lookup and no update path, then fills it
     * from the next JSON object in the stream. Keys may come in any order, and a key that appears
     * twice is applied twice, so the last value wins.
     */
    public static CarouselFeature createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is created before any field is read, since in a stream guid can arrive after
        // other fields or not at all.
        CarouselFeature obj = realm.createObject(CarouselFeature.class);
        // The reader must be positioned at the start of an object; beginObject throws
        // IllegalStateException on any other token.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("guid")) {
                // peek looks at the value without consuming it; a NULL token has to be consumed
                // with skipValue, or the next nextName call would meet the null instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setGuid(null);
                } else {
                    obj.setGuid((String) reader.nextString());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTitle(null);
                } else {
                    obj.setTitle((String) reader.nextString());
                }
            } else if (name.equals("series")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSeries(null);
                } else {
                    obj.setSeries((String) reader.nextString());
                }
            } else if (name.equals("parentGuid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setParentGuid(null);
                } else {
                    obj.setParentGuid((String) reader.nextString());
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDescription(null);
                } else {
                    obj.setDescription((String) reader.nextString());
                }
            } else if (name.equals("seasonNumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSeasonNumber(null);
                } else {
                    obj.setSeasonNumber((String) reader.nextString());
                }
            } else if (name.equals("episodeNumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setEpisodeNumber(null);
                } else {
                    obj.setEpisodeNumber((String) reader.nextString());
                }
            } else if (name.equals("publicationDateValue")) {
                // The null token is consumed before the exception is thrown, so the reader sits at
                // the next name; the fields read so far have already been written to the object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field publicationDateValue to null.");
                } else {
                    // nextLong accepts numbers and numeric strings but throws
                    // NumberFormatException for a value that is not an exact long, such as 1.5.
                    obj.setPublicationDateValue((long) reader.nextLong());
                }
            } else if (name.equals("availabilityDateValue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field availabilityDateValue to null.");
                } else {
                    obj.setAvailabilityDateValue((long) reader.nextLong());
                }
            } else if (name.equals("expirationDateValue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field expirationDateValue to null.");
                } else {
                    obj.setExpirationDateValue((long) reader.nextLong());
                }
            } else if (name.equals("publishState")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field publishState to null.");
                } else {
                    obj.setPublishState((boolean) reader.nextBoolean());
                }
            } else if (name.equals("category")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCategory(null);
                } else {
                    obj.setCategory((String) reader.nextString());
                }
            } else if (name.equals("seriesType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSeriesType(null);
                } else {
                    obj.setSeriesType((String) reader.nextString());
                }
            } else if (name.equals("color")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setColor(null);
                } else {
                    obj.setColor((String) reader.nextString());
                }
            } else if (name.equals("fullEpisode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field fullEpisode to null.");
                } else {
                    obj.setFullEpisode((boolean) reader.nextBoolean());
                }
            } else if (name.equals("rating")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRating(null);
                } else {
                    obj.setRating((String) reader.nextString());
                }
            } else if (name.equals("scheme")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setScheme(null);
                } else {
                    obj.setScheme((String) reader.nextString());
                }
            } else if (name.equals("duration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field duration to null.");
                } else {
                    // nextInt throws NumberFormatException when the number is fractional or
                    // outside the int range.
                    obj.setDuration((int) reader.nextInt());
                }
            } else if (name.equals("entitlement")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setEntitlement(null);
                } else {
                    obj.setEntitlement((String) reader.nextString());
                }
            } else if (name.equals("playerId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPlayerId(null);
                } else {
                    obj.setPlayerId((String) reader.nextString());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setType(null);
                } else {
                    obj.setType((String) reader.nextString());
                }
            } else if (name.equals("defaultFlag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDefaultFlag(null);
                } else {
                    obj.setDefaultFlag((String) reader.nextString());
                }
            } else if (name.equals("previewUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPreviewUrl(null);
                } else {
                    obj.setPreviewUrl((String) reader.nextString());
                }
            } else if (name.equals("mediaCategory")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMediaCategory(null);
                } else {
                    obj.setMediaCategory((String) reader.nextString());
                }
            } else if (name.equals("episodeCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field episodeCount to null.");
                } else {
                    obj.setEpisodeCount((int) reader.nextInt());
                }
            } else if (name.equals("clipCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field clipCount to null.");
                } else {
                    obj.setClipCount((int) reader.nextInt());
                }
            } else if (name.equals("imagesSerialized")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setImagesSerialized(null);
                } else {
                    obj.setImagesSerialized((String) reader.nextString());
                }
            } else if (name.equals("updateId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field updateId to null.");
                } else {
                    obj.setUpdateId((long) reader.nextLong());
                }
            } else {
                // Unknown keys are tolerated: their whole value, nested objects and arrays
                // included, is consumed so the loop goes on with the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller can go on reading whatever follows this object
        // in the stream.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed object for object. One already managed by a Realm at the same path is
     * returned as it is. Otherwise, with update true, the row holding the same guid is overwritten
     * through update; when there is no such row, or update is false, copy inserts a new one. cache
     * records the managed object made for each source object.
     */
    public static CarouselFeature copyOrUpdate(Realm realm, CarouselFeature object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Path equality decides whether it is the same Realm; an object from another Realm file,
        // or an unmanaged one whose realm is null, goes on to be copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        CarouselFeature realmObject = null;
        // canUpdate starts as update and is switched off when no row matches, so the branch at the
        // end chooses between update and copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CarouselFeature.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The lookup needs a key value, so with update true a null guid is rejected before
            // searching; with update false this check does not run here.
            if (object.getGuid() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getGuid());
            if (rowIndex != -1L) {
                realmObject = new CarouselFeatureRealmProxy(realm.schema.getColumnInfo(CarouselFeature.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The found proxy is cached under the unmanaged source object before update writes
                // into it.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            // copy receives the caller's update flag, not canUpdate.
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Inserts a new row for newObject and copies all 28 properties through the proxy setters, so
     * the usual rules apply: nullable strings become null cells and primitives are written as they
     * are.
     */
    public static CarouselFeature copy(Realm realm, CarouselFeature newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // createObject receives the guid so the row has its primary key from creation; the setGuid
        // call below writes the same value again.
        CarouselFeature realmObject = realm.createObject(CarouselFeature.class, newObject.getGuid());
        // The cache entry maps the unmanaged source to its new managed proxy and is added before
        // any field is copied.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setGuid(newObject.getGuid());
        realmObject.setTitle(newObject.getTitle());
        realmObject.setSeries(newObject.getSeries());
        realmObject.setParentGuid(newObject.getParentGuid());
        realmObject.setDescription(newObject.getDescription());
        realmObject.setSeasonNumber(newObject.getSeasonNumber());
        realmObject.setEpisodeNumber(newObject.getEpisodeNumber());
        realmObject.setPublicationDateValue(newObject.getPublicationDateValue());
        realmObject.setAvailabilityDateValue(newObject.getAvailabilityDateValue());
        realmObject.setExpirationDateValue(newObject.getExpirationDateValue());
        realmObject.setPublishState(newObject.isPublishState());
        realmObject.setCategory(newObject.getCategory());
        realmObject.setSeriesType(newObject.getSeriesType());
        realmObject.setColor(newObject.getColor());
        realmObject.setFullEpisode(newObject.isFullEpisode());
        realmObject.setRating(newObject.getRating());
        realmObject.setScheme(newObject.getScheme());
        realmObject.setDuration(newObject.getDuration());
        realmObject.setEntitlement(newObject.getEntitlement());
        realmObject.setPlayerId(newObject.getPlayerId());
        realmObject.setType(newObject.getType());
        realmObject.setDefaultFlag(newObject.getDefaultFlag());
        realmObject.setPreviewUrl(newObject.getPreviewUrl());
        realmObject.setMediaCategory(newObject.getMediaCategory());
        realmObject.setEpisodeCount(newObject.getEpisodeCount());
        realmObject.setClipCount(newObject.getClipCount());
        realmObject.setImagesSerialized(newObject.getImagesSerialized());
        realmObject.setUpdateId(newObject.getUpdateId());
        return realmObject;
    }

    /**
     * Makes an unmanaged CarouselFeature holding the current values of a managed one. Returns null
     * when realmObject is null or currentDepth exceeds maxDepth. cache maps each managed object to
     * the copy made for it and to the smallest depth at which it was reached.
     */
    public static CarouselFeature createDetachedCopy(CarouselFeature realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        CarouselFeature standaloneObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<CarouselFeature> cachedObject = (CacheData) cache.get(realmObject);
        // Example: first reached at depth 3, the copy is stored with minDepth 3; reached again at
        // depth 1, the same copy is refilled and minDepth becomes 1; reached at depth 2 after
        // that, 2 is not below 1, so the cached copy is returned without reading the row again.
        if (cachedObject != null) {
            if (currentDepth < ((CacheData) cachedObject).minDepth) {
                standaloneObject = (CarouselFeature) ((CacheData) cachedObject).object;
                ((CacheData) cachedObject).minDepth = currentDepth;
            } else {
                return (CarouselFeature) ((CacheData) cachedObject).object;
            }
        } else {
            // A plain CarouselFeature, not a proxy, is created and cached before its fields are
            // filled.
            standaloneObject = new CarouselFeature();
            cache.put(realmObject, new CacheData(currentDepth, standaloneObject));
        }
        // All 28 values are read through the managed getters, each running the validity check; the
        // copy holds the values the row has at this moment.
        standaloneObject.setGuid(realmObject.getGuid());
        standaloneObject.setTitle(realmObject.getTitle());
        standaloneObject.setSeries(realmObject.getSeries());
        standaloneObject.setParentGuid(realmObject.getParentGuid());
        standaloneObject.setDescription(realmObject.getDescription());
        standaloneObject.setSeasonNumber(realmObject.getSeasonNumber());
        standaloneObject.setEpisodeNumber(realmObject.getEpisodeNumber());
        standaloneObject.setPublicationDateValue(realmObject.getPublicationDateValue());
        standaloneObject.setAvailabilityDateValue(realmObject.getAvailabilityDateValue());
        standaloneObject.setExpirationDateValue(realmObject.getExpirationDateValue());
        standaloneObject.setPublishState(realmObject.isPublishState());
        standaloneObject.setCategory(realmObject.getCategory());
        standaloneObject.setSeriesType(realmObject.getSeriesType());
        standaloneObject.setColor(realmObject.getColor());
        standaloneObject.setFullEpisode(realmObject.isFullEpisode());
        standaloneObject.setRating(realmObject.getRating());
        standaloneObject.setScheme(realmObject.getScheme());
        standaloneObject.setDuration(realmObject.getDuration());
        standaloneObject.setEntitlement(realmObject.getEntitlement());
        standaloneObject.setPlayerId(realmObject.getPlayerId());
        standaloneObject.setType(realmObject.getType());
        standaloneObject.setDefaultFlag(realmObject.getDefaultFlag());
        standaloneObject.setPreviewUrl(realmObject.getPreviewUrl());
        standaloneObject.setMediaCategory(realmObject.getMediaCategory());
        standaloneObject.setEpisodeCount(realmObject.getEpisodeCount());
        standaloneObject.setClipCount(realmObject.getClipCount());
        standaloneObject.setImagesSerialized(realmObject.getImagesSerialized());
        standaloneObject.setUpdateId(realmObject.getUpdateId());
        return standaloneObject;
    }

    /**
     * Overwrites every column except guid with newObject's values; guid is left as is because
     * realmObject was found by that same guid in copyOrUpdate. Every value is copied, so a null
     * string in newObject clears the matching cell, and primitives overwrite even when they hold 0
     * or false.
     */
    static CarouselFeature update(Realm realm, CarouselFeature realmObject, CarouselFeature newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setTitle(newObject.getTitle());
        realmObject.setSeries(newObject.getSeries());
        realmObject.setParentGuid(newObject.getParentGuid());
        realmObject.setDescription(newObject.getDescription());
        realmObject.setSeasonNumber(newObject.getSeasonNumber());
        realmObject.setEpisodeNumber(newObject.getEpisodeNumber());
        realmObject.setPublicationDateValue(newObject.getPublicationDateValue());
        realmObject.setAvailabilityDateValue(newObject.getAvailabilityDateValue());
        realmObject.setExpirationDateValue(newObject.getExpirationDateValue());
        realmObject.setPublishState(newObject.isPublishState());
        realmObject.setCategory(newObject.getCategory());
        realmObject.setSeriesType(newObject.getSeriesType());
        realmObject.setColor(newObject.getColor());
        realmObject.setFullEpisode(newObject.isFullEpisode());
        realmObject.setRating(newObject.getRating());
        realmObject.setScheme(newObject.getScheme());
        realmObject.setDuration(newObject.getDuration());
        realmObject.setEntitlement(newObject.getEntitlement());
        realmObject.setPlayerId(newObject.getPlayerId());
        realmObject.setType(newObject.getType());
        realmObject.setDefaultFlag(newObject.getDefaultFlag());
        realmObject.setPreviewUrl(newObject.getPreviewUrl());
        realmObject.setMediaCategory(newObject.getMediaCategory());
        realmObject.setEpisodeCount(newObject.getEpisodeCount());
        realmObject.setClipCount(newObject.getClipCount());
        realmObject.setImagesSerialized(newObject.getImagesSerialized());
        realmObject.setUpdateId(newObject.getUpdateId());
        return realmObject;
    }

    /**
     * Builds one line such as CarouselFeature = [{guid:a},{title:null},...,{updateId:7}] in column
     * order, with nullable strings printed as the word null; an object whose isValid is false
     * yields Invalid object without touching the row.
     */
    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("CarouselFeature = [");
        stringBuilder.append("{guid:");
        stringBuilder.append(getGuid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        // Each nullable getter is called twice, once for the test and once for the value, so each
        // call runs its own validity check and row read.
        stringBuilder.append(getTitle() != null ? getTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{series:");
        stringBuilder.append(getSeries() != null ? getSeries() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parentGuid:");
        stringBuilder.append(getParentGuid() != null ? getParentGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(getDescription() != null ? getDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{seasonNumber:");
        stringBuilder.append(getSeasonNumber() != null ? getSeasonNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{episodeNumber:");
        stringBuilder.append(getEpisodeNumber() != null ? getEpisodeNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{publicationDateValue:");
        stringBuilder.append(getPublicationDateValue());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{availabilityDateValue:");
        stringBuilder.append(getAvailabilityDateValue());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expirationDateValue:");
        stringBuilder.append(getExpirationDateValue());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{publishState:");
        stringBuilder.append(isPublishState());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{category:");
        stringBuilder.append(getCategory() != null ? getCategory() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{seriesType:");
        stringBuilder.append(getSeriesType() != null ? getSeriesType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{color:");
        stringBuilder.append(getColor() != null ? getColor() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fullEpisode:");
        stringBuilder.append(isFullEpisode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rating:");
        stringBuilder.append(getRating() != null ? getRating() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{scheme:");
        stringBuilder.append(getScheme() != null ? getScheme() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(getDuration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{entitlement:");
        stringBuilder.append(getEntitlement() != null ? getEntitlement() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{playerId:");
        stringBuilder.append(getPlayerId() != null ? getPlayerId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType() != null ? getType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultFlag:");
        stringBuilder.append(getDefaultFlag() != null ? getDefaultFlag() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{previewUrl:");
        stringBuilder.append(getPreviewUrl() != null ? getPreviewUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mediaCategory:");
        stringBuilder.append(getMediaCategory() != null ? getMediaCategory() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{episodeCount:");
        stringBuilder.append(getEpisodeCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clipCount:");
        stringBuilder.append(getClipCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imagesSerialized:");
        stringBuilder.append(getImagesSerialized() != null ? getImagesSerialized() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateId:");
        stringBuilder.append(getUpdateId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash comes from where the row lives (Realm path, table name, row index), not from its
     * column values, matching equals. The index term folds the high 32 bits onto the low ones:
     * 4294967299 (2^32 + 3) gives 4294967299 ^ 1 = 4294967298, which the int cast turns into 2,
     * while an index of 5 stays 5.
     */
    @Override
    public int hashCode() {
        // realm and row must both be set, or these calls throw NullPointerException.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Usual 17/31 combination; a null path or table name contributes 0 rather than throwing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they wrap the row at the same index of the same table in the
     * Realm at the same path, so separate proxy instances for one row compare equal. getClass is
     * compared, so a plain CarouselFeature never equals a proxy even with identical values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CarouselFeatureRealmProxy aCarouselFeature = (CarouselFeatureRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCarouselFeature.realm.getPath();
        // Null-tolerant comparison: two null paths match, while one null and one non-null path do
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCarouselFeature.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table, since the same index in another
        // table or file refers to a different row.
        if (row.getIndex() != aCarouselFeature.row.getIndex()) return false;

        return true;
    }

}
