/*
 * Maps WatchlistItem fields onto one row of a Realm table. Every getter and setter first checks
 * that the Realm is still valid, then reads or writes a column whose position was resolved once
 * into a WatchlistItemColumnInfo. Static helpers create the table (initTable) or check an existing
 * one against the six expected columns (validateTable). Others build managed objects from a JSON
 * object, a JSON stream or a standalone instance (copyOrUpdate, copy, update), and showId serves
 * as the primary key for finding rows to update. Links to Show and Episode go through those
 * classes' proxies, and a shared cache map gives each source object at most one managed copy, so
 * shared or cyclic references are copied once. createDetachedCopy goes the other way and builds
 * unmanaged instances down to a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.core.WatchlistItem;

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

@SuppressWarnings("all")
public class WatchlistItemRealmProxy extends WatchlistItem
    implements RealmObjectProxy {

    /**
     * Resolves each field's column position in the given table once, so accessors index columns by
     * number instead of looking up names on every call.
     */
    static final class WatchlistItemColumnInfo extends ColumnInfo {

        public final long showIdIndex;
        public final long showIndex;
        public final long episodesIndex;
        public final long episodeIndex;
        public final long lastUpdatedIndex;
        public final long flagIndex;

        WatchlistItemColumnInfo(String path, Table table) {
            // Initial capacity matches the six persisted fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.showIdIndex = getValidColumnIndex(path, table, "WatchlistItem", "showId");
            indicesMap.put("showId", this.showIdIndex);

            this.showIndex = getValidColumnIndex(path, table, "WatchlistItem", "show");
            indicesMap.put("show", this.showIndex);

            this.episodesIndex = getValidColumnIndex(path, table, "WatchlistItem", "episodes");
            indicesMap.put("episodes", this.episodesIndex);

            this.episodeIndex = getValidColumnIndex(path, table, "WatchlistItem", "episode");
            indicesMap.put("episode", this.episodeIndex);

            this.lastUpdatedIndex = getValidColumnIndex(path, table, "WatchlistItem", "lastUpdated");
            indicesMap.put("lastUpdated", this.lastUpdatedIndex);

            this.flagIndex = getValidColumnIndex(path, table, "WatchlistItem", "flag");
            indicesMap.put("flag", this.flagIndex);

            // Hands the name-to-index map to the ColumnInfo base class, so a lookup by field name
            // resolves to the same positions as the public fields.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * The constructor casts its argument to this type, so passing a ColumnInfo built for another
     * class fails with a ClassCastException at construction.
     */
    private final WatchlistItemColumnInfo columnInfo;
    /**
     * Built on the first getEpisodes call and reused afterwards, so every call returns the same
     * RealmList bound to this row's link list.
     */
    private RealmList<Episode> episodesRealmList;

    /**
     * Same order as the columns initTable adds. The list is wrapped as unmodifiable, so callers of
     * getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("showId");
        fieldNames.add("show");
        fieldNames.add("episodes");
        fieldNames.add("episode");
        fieldNames.add("lastUpdated");
        fieldNames.add("flag");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only the column info is set here. The inherited realm and row must be assigned before any
     * accessor runs, because every accessor dereferences realm first; copyOrUpdate and
     * createOrUpdateUsingJsonObject do this right after construction.
     */
    WatchlistItemRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (WatchlistItemColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String getShowId() {
        // Validity is checked before the row is touched, in this and every other accessor.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.showIdIndex);
    }

    @Override
    public void setShowId(String value) {
        realm.checkIfValid();
        // showId is created non-nullable and is the primary key, so null is rejected here before
        // any write reaches the row.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field showId to null.");
        }
        row.setString(columnInfo.showIdIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public Show getShow() {
        realm.checkIfValid();
        // An unset link yields null. Otherwise the stored row index is resolved to a managed Show
        // through realm.get.
        if (row.isNullLink(columnInfo.showIndex)) {
            return null;
        }
        return (Show) realm.get(Show.class, row.getLink(columnInfo.showIndex));
    }

    @Override
    public void setShow(Show value) {
        realm.checkIfValid();
        // Null only clears the link from this row; the Show row it pointed to is left in its
        // table.
        if (value == null) {
            row.nullifyLink(columnInfo.showIndex);
            return;
        }
        // The link stores a row index, which only means something in this Realm's Show table. So
        // the value must be valid and managed by this exact Realm instance, compared by reference.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.showIndex, value.row.getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<Episode> getEpisodes() {
        realm.checkIfValid();
        // use the cached value if available
        if (episodesRealmList != null) {
            return episodesRealmList;
        } else {
            // The LinkView is live, so adds and removals through the returned list write straight
            // to this row.
            LinkView linkView = row.getLinkList(columnInfo.episodesIndex);
            episodesRealmList = new RealmList<Episode>((Class<Episode>) Episode.class, linkView, this.realm);
            return episodesRealmList;
        }
    }

    @Override
    public void setEpisodes(RealmList<Episode> value) {
        realm.checkIfValid();
        // The list is emptied before any element is checked. If an element fails validation
        // partway, the earlier elements stay linked and the later ones are never added.
        LinkView links = row.getLinkList(columnInfo.episodesIndex);
        links.clear();
        // A list column has no null state, so null leaves the list empty.
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!(linkedObject.isValid())) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Episode getEpisode() {
        realm.checkIfValid();
        // Same resolution as getShow, but against the Episode table.
        if (row.isNullLink(columnInfo.episodeIndex)) {
            return null;
        }
        return (Episode) realm.get(Episode.class, row.getLink(columnInfo.episodeIndex));
    }

    @Override
    public void setEpisode(Episode value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.episodeIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.episodeIndex, value.row.getIndex());
    }

    @Override
    public long getLastUpdated() {
        // lastUpdated is a non-nullable integer column, so there is no null case to handle here.
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.lastUpdatedIndex);
    }

    @Override
    public void setLastUpdated(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.lastUpdatedIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getFlag() {
        realm.checkIfValid();
        // flag is the nullable string column, so this may return null.
        return (java.lang.String) row.getString(columnInfo.flagIndex);
    }

    @Override
    public void setFlag(String value) {
        realm.checkIfValid();
        // The flag column is created nullable, so null is stored as a real null instead of being
        // rejected.
        if (value == null) {
            row.setNull(columnInfo.flagIndex);
            return;
        }
        row.setString(columnInfo.flagIndex, (String) value);
    }

    /**
     * Creates the table only when it is absent, adding columns in the FIELD_NAMES order. Missing
     * Show and Episode tables are created first, because addColumnLink needs its target table to
     * exist. An existing table is returned without checking its columns; that is validateTable's
     * job.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_WatchlistItem")) {
            Table table = transaction.getTable("class_WatchlistItem");
            table.addColumn(RealmFieldType.STRING, "showId", false);
            if (!transaction.hasTable("class_Show")) {
                ShowRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "show", transaction.getTable("class_Show"));
            if (!transaction.hasTable("class_Episode")) {
                EpisodeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "episodes", transaction.getTable("class_Episode"));
            if (!transaction.hasTable("class_Episode")) {
                EpisodeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "episode", transaction.getTable("class_Episode"));
            table.addColumn(RealmFieldType.INTEGER, "lastUpdated", false);
            table.addColumn(RealmFieldType.STRING, "flag", true);
            // The search index and primary key on showId support the findFirstString lookups in
            // the update paths.
            table.addSearchIndex(table.getColumnIndex("showId"));
            table.setPrimaryKey("showId");
            return table;
        }
        return transaction.getTable("class_WatchlistItem");
    }

    /**
     * Checks an existing table in a fixed order and throws RealmMigrationNeededException at the
     * first mismatch. It checks the column count, then for each field its presence, type and
     * nullability, plus the primary key and index for showId and the target table schema for
     * links. It returns the resolved column info only if every check passes.
     */
    public static WatchlistItemColumnInfo validateTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_WatchlistItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The WatchlistItem class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_WatchlistItem");
        // The count must be exactly 6, so an extra column fails even when all six expected ones
        // are present.
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each column name to its type, so the checks below go by name whatever the column
        // order.
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks, because the nullability and link-target checks below
        // use its resolved indices.
        final WatchlistItemColumnInfo columnInfo = new WatchlistItemColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("showId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'showId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("showId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'showId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.showIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'showId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'showId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The primary key must be the showId column itself, not just some primary key.
        if (table.getPrimaryKey() != table.getColumnIndex("showId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'showId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("showId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'showId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("show")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'show' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("show") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Show' for field 'show'");
        }
        if (!transaction.hasTable("class_Show")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Show' for field 'show'");
        }
        Table table_1 = transaction.getTable("class_Show");
        // The column's actual link target must have the same schema as the table named class_Show.
        if (!table.getLinkTarget(columnInfo.showIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'show': '" + table.getLinkTarget(columnInfo.showIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("episodes")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'episodes'");
        }
        if (columnTypes.get("episodes") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Episode' for field 'episodes'");
        }
        if (!transaction.hasTable("class_Episode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Episode' for field 'episodes'");
        }
        Table table_2 = transaction.getTable("class_Episode");
        if (!table.getLinkTarget(columnInfo.episodesIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'episodes': '" + table.getLinkTarget(columnInfo.episodesIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("episode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'episode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("episode") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Episode' for field 'episode'");
        }
        // The Episode table is checked again for the single-object link, separately from the list
        // link above.
        if (!transaction.hasTable("class_Episode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Episode' for field 'episode'");
        }
        Table table_3 = transaction.getTable("class_Episode");
        if (!table.getLinkTarget(columnInfo.episodeIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'episode': '" + table.getLinkTarget(columnInfo.episodeIndex).getName() + "' expected - was '" + table_3.getName() + "'");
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
        if (!columnTypes.containsKey("flag")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'flag' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("flag") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'flag' in existing Realm file.");
        }
        // The reverse of the showId and lastUpdated rules: flag must accept nulls.
        if (!table.isColumnNullable(columnInfo.flagIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'flag' is required. Either set @Required to field 'flag' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        // The table name is the class name prefixed with class_, the same string initTable and
        // validateTable use.
        return "class_WatchlistItem";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null showId in the JSON, reuses the existing row with that key;
     * otherwise it creates a new object, passing showId as the primary key when the key is
     * present. After that, only keys present in the JSON are applied, so absent keys leave stored
     * values alone. Example: {"showId":"a","flag":null} with update true and an existing row "a"
     * clears flag and leaves show, episodes, episode and lastUpdated as stored.
     */
    @SuppressWarnings("cast")
    public static WatchlistItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        WatchlistItem obj = null;
        if (update) {
            Table table = realm.getTable(WatchlistItem.class);
            long pkColumnIndex = table.getPrimaryKey();
            // org.json's isNull is also true when the key is missing, so JSON without showId skips
            // the lookup and falls through to creation.
            if (!json.isNull("showId")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("showId"));
                if (rowIndex != -1L) {
                    // The constructor sets neither realm nor row, so both are assigned here before
                    // the proxy is used.
                    obj = new io.realm.WatchlistItemRealmProxy(realm.schema.getColumnInfo(WatchlistItem.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            if (json.has("showId")) {
                if (json.isNull("showId")) {
                    obj = realm.createObject(WatchlistItem.class, null);
                } else {
                    obj = realm.createObject(WatchlistItem.class, json.getString("showId"));
                }
            } else {
                obj = realm.createObject(WatchlistItem.class);
            }
        }
        // showId is written even for a reused row; in that case it writes the same value back.
        if (json.has("showId")) {
            if (json.isNull("showId")) {
                obj.setShowId(null);
            } else {
                obj.setShowId((String) json.getString("showId"));
            }
        }
        if (json.has("show")) {
            if (json.isNull("show")) {
                obj.setShow(null);
            } else {
                // The nested object gets the same update flag, so it follows the same
                // create-or-update choice as this one.
                Show showObj = ShowRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("show"), update);
                obj.setShow(showObj);
            }
        }
        if (json.has("episodes")) {
            if (json.isNull("episodes")) {
                obj.setEpisodes(null);
            } else {
                // Existing links are cleared first, so the JSON array replaces the list rather
                // than merging with it. Each element is built by Episode's JSON helper.
                obj.getEpisodes().clear();
                JSONArray array = json.getJSONArray("episodes");
                for (int i = 0; i < array.length(); i++) {
                    Episode item = EpisodeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getEpisodes().add(item);
                }
            }
        }
        if (json.has("episode")) {
            if (json.isNull("episode")) {
                obj.setEpisode(null);
            } else {
                Episode episodeObj = EpisodeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("episode"), update);
                obj.setEpisode(episodeObj);
            }
        }
        if (json.has("lastUpdated")) {
            // lastUpdated is a non-null integer column, so an explicit JSON null is rejected. A
            // missing key simply leaves the field unchanged.
            if (json.isNull("lastUpdated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field lastUpdated to null.");
            } else {
                obj.setLastUpdated((long) json.getLong("lastUpdated"));
            }
        }
        if (json.has("flag")) {
            if (json.isNull("flag")) {
                obj.setFlag(null);
            } else {
                obj.setFlag((String) json.getString("flag"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new object, passing no primary key, and never looks up an existing row.
     * Members are applied in whatever order the stream gives them, and unknown names are skipped.
     */
    public static WatchlistItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        WatchlistItem obj = realm.createObject(WatchlistItem.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("showId")) {
                // skipValue consumes the null token so the reader moves on to the next name before
                // the field is cleared.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setShowId(null);
                } else {
                    obj.setShowId((String) reader.nextString());
                }
            } else if (name.equals("show")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setShow(null);
                } else {
                    Show showObj = ShowRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setShow(showObj);
                }
            } else if (name.equals("episodes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setEpisodes(null);
                } else {
                    // Each element is a full object consumed by Episode's stream helper, so the
                    // loop ends exactly at the closing bracket. The list belongs to a new object
                    // and starts empty, so items are appended without clearing.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Episode item = EpisodeRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getEpisodes().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("episode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setEpisode(null);
                } else {
                    Episode episodeObj = EpisodeRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setEpisode(episodeObj);
                }
            } else if (name.equals("lastUpdated")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field lastUpdated to null.");
                } else {
                    obj.setLastUpdated((long) reader.nextLong());
                }
            } else if (name.equals("flag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFlag(null);
                } else {
                    obj.setFlag((String) reader.nextString());
                }
            } else {
                // Skips an unknown member's whole value, nested objects and arrays included, so
                // parsing stays aligned.
                reader.skipValue();
            }
        }
        // Requires the reader to sit at the closing brace; the caller's reader resumes after it.
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm with the same file path is returned unchanged.
     * Otherwise, with update requested, the row with the same showId is looked up. On a hit the
     * row is wrapped, cached and overwritten by update; on a miss, or without update, copy makes a
     * new row.
     */
    public static WatchlistItem copyOrUpdate(Realm realm, WatchlistItem object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        WatchlistItem realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(WatchlistItem.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null primary key is rejected only on this lookup path; copy passes showId straight
            // to createObject.
            if (object.getShowId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getShowId());
            if (rowIndex != -1L) {
                realmObject = new io.realm.WatchlistItemRealmProxy(realm.schema.getColumnInfo(WatchlistItem.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The proxy is cached before update walks the links, so a reference that leads
                // back to this source object reuses this proxy.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row matched, so copy runs instead, still getting the original update flag so
                // linked objects can be updated.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static WatchlistItem copy(Realm realm, WatchlistItem newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The row is created with showId as its key and cached before any link is followed. A
        // cycle that returns to newObject then finds the cached copy instead of creating a second
        // row.
        WatchlistItem realmObject = realm.createObject(WatchlistItem.class, newObject.getShowId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setShowId(newObject.getShowId());

        Show showObj = newObject.getShow();
        if (showObj != null) {
            // A linked object already copied in this pass is reused from the cache; otherwise it
            // is copied or updated recursively.
            Show cacheshow = (Show) cache.get(showObj);
            if (cacheshow != null) {
                realmObject.setShow(cacheshow);
            } else {
                realmObject.setShow(ShowRealmProxy.copyOrUpdate(realm, showObj, update, cache));
            }
        } else {
            realmObject.setShow(null);
        }

        RealmList<Episode> episodesList = newObject.getEpisodes();
        // The new row's list starts empty, so elements are only appended. A null source list
        // leaves it empty.
        if (episodesList != null) {
            RealmList<Episode> episodesRealmList = realmObject.getEpisodes();
            for (int i = 0; i < episodesList.size(); i++) {
                Episode episodesItem = episodesList.get(i);
                Episode cacheepisodes = (Episode) cache.get(episodesItem);
                if (cacheepisodes != null) {
                    episodesRealmList.add(cacheepisodes);
                } else {
                    episodesRealmList.add(EpisodeRealmProxy.copyOrUpdate(realm, episodesList.get(i), update, cache));
                }
            }
        }

        Episode episodeObj = newObject.getEpisode();
        if (episodeObj != null) {
            Episode cacheepisode = (Episode) cache.get(episodeObj);
            if (cacheepisode != null) {
                realmObject.setEpisode(cacheepisode);
            } else {
                realmObject.setEpisode(EpisodeRealmProxy.copyOrUpdate(realm, episodeObj, update, cache));
            }
        } else {
            realmObject.setEpisode(null);
        }
        realmObject.setLastUpdated(newObject.getLastUpdated());
        realmObject.setFlag(newObject.getFlag());
        return realmObject;
    }

    /**
     * Builds an unmanaged copy; links are copied at currentDepth + 1. The cache's minDepth records
     * the shallowest depth at which an object was filled. Reached again at that depth or deeper,
     * the existing copy is returned as is; reached at a shallower depth, the same instance is
     * refilled so its links go further. Example: maxDepth 1 copies this item at depth 0 and its
     * episodes at depth 1, where the episodes' own lists stop.
     */
    public static WatchlistItem createDetachedCopy(WatchlistItem realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        WatchlistItem standaloneObject = null;
        // A null input, or a depth past maxDepth, leaves the result null.
        if (currentDepth <= maxDepth && realmObject != null) {
            CacheData<WatchlistItem> cachedObject = (CacheData) cache.get(realmObject);
            if (cachedObject != null) {
                if (currentDepth >= cachedObject.minDepth) {
                    standaloneObject = (WatchlistItem)cachedObject.object;
                    return standaloneObject;
                } else {
                    standaloneObject = (WatchlistItem)cachedObject.object;
                    cachedObject.minDepth = currentDepth;
                }
            } else {
                standaloneObject = new WatchlistItem();
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
            }
            standaloneObject.setShowId(realmObject.getShowId());

            standaloneObject.setShow(ShowRealmProxy.createDetachedCopy(realmObject.getShow(), currentDepth + 1, maxDepth, cache));
            // At the last allowed depth the list is set to null, not to an empty list, and its
            // elements are not visited.
            if (currentDepth == maxDepth) {
                standaloneObject.setEpisodes(null);
            } else {
                RealmList<Episode> managedepisodesList = realmObject.getEpisodes();
                RealmList<Episode> standaloneepisodesList = new RealmList<Episode>();
                standaloneObject.setEpisodes(standaloneepisodesList);
                int nextDepth = currentDepth + 1;
                int size = managedepisodesList.size();
                for (int i = 0; i < size; i++) {
                    Episode item = EpisodeRealmProxy.createDetachedCopy(managedepisodesList.get(i), nextDepth, maxDepth, cache);
                    standaloneepisodesList.add(item);
                }
            }

            standaloneObject.setEpisode(EpisodeRealmProxy.createDetachedCopy(realmObject.getEpisode(), currentDepth + 1, maxDepth, cache));
            standaloneObject.setLastUpdated(realmObject.getLastUpdated());
            standaloneObject.setFlag(realmObject.getFlag());
        }
        return standaloneObject;
    }

    /**
     * Overwrites every field except showId, which already matches because the row was found by it.
     * Linked objects always go through copyOrUpdate with update true.
     */
    static WatchlistItem update(Realm realm, WatchlistItem realmObject, WatchlistItem newObject, Map<RealmObject, RealmObjectProxy> cache) {
        Show showObj = newObject.getShow();
        if (showObj != null) {
            Show cacheshow = (Show) cache.get(showObj);
            if (cacheshow != null) {
                realmObject.setShow(cacheshow);
            } else {
                realmObject.setShow(ShowRealmProxy.copyOrUpdate(realm, showObj, true, cache));
            }
        } else {
            realmObject.setShow(null);
        }

        RealmList<Episode> episodesList = newObject.getEpisodes();
        RealmList<Episode> episodesRealmList = realmObject.getEpisodes();
        // Cleared before appending, so the stored list ends up matching the source list; a null
        // source list leaves it empty.
        episodesRealmList.clear();
        if (episodesList != null) {
            for (int i = 0; i < episodesList.size(); i++) {
                Episode episodesItem = episodesList.get(i);
                Episode cacheepisodes = (Episode) cache.get(episodesItem);
                if (cacheepisodes != null) {
                    episodesRealmList.add(cacheepisodes);
                } else {
                    episodesRealmList.add(EpisodeRealmProxy.copyOrUpdate(realm, episodesList.get(i), true, cache));
                }
            }
        }

        Episode episodeObj = newObject.getEpisode();
        if (episodeObj != null) {
            Episode cacheepisode = (Episode) cache.get(episodeObj);
            if (cacheepisode != null) {
                realmObject.setEpisode(cacheepisode);
            } else {
                realmObject.setEpisode(EpisodeRealmProxy.copyOrUpdate(realm, episodeObj, true, cache));
            }
        } else {
            realmObject.setEpisode(null);
        }
        realmObject.setLastUpdated(newObject.getLastUpdated());
        realmObject.setFlag(newObject.getFlag());
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns a placeholder instead of reading the row, since the getters below would fail
        // their validity check.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("WatchlistItem = [");
        stringBuilder.append("{showId:");
        stringBuilder.append(getShowId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{show:");
        // Links are shown only as a class name or null, and the list only as its size, so no
        // linked object is read.
        stringBuilder.append(getShow() != null ? "Show" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{episodes:");
        stringBuilder.append("RealmList<Episode>[").append(getEpisodes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{episode:");
        stringBuilder.append(getEpisode() != null ? "Episode" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUpdated:");
        stringBuilder.append(getLastUpdated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{flag:");
        stringBuilder.append(getFlag() != null ? getFlag() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Built from the file path, table name and row index, the same three values equals
        // compares, so proxies for one row hash alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR-ing its high half onto its low half; an index
        // of 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so a standalone WatchlistItem never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        WatchlistItemRealmProxy aWatchlistItem = (WatchlistItemRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aWatchlistItem.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aWatchlistItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Identity is file path, table and row position; the field values are never compared.
        if (row.getIndex() != aWatchlistItem.row.getIndex()) return false;

        return true;
    }

}
