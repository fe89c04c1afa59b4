/*
 * Maps Outfit objects to OUTFIT rows with five columns in a fixed order: id, imgUrl, notes,
 * occasions, seasons. AbstractDao calls bindValues to fill prepared statements on insert or
 * update, and updateKeyAfterInsert to write the generated id back into the entity. readKey and the
 * two readEntity methods rebuild or refresh entities from cursor columns beginning at a given
 * offset. The static createTable and dropTable methods manage the table schema.
 */
package com.app.pureple.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps Outfit entities to the OUTFIT table with a Long key; the column order here must match
 * Properties, createTable, bindValues and both readEntity methods.
 */
public class OutfitDao extends AbstractDao<Outfit, Long> {

    public static final String TABLENAME = "OUTFIT";

    /**
     * Properties of entity Outfit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImgUrl = new Property(1, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Notes = new Property(2, String.class, "notes", false, "NOTES");
        public final static Property Occasions = new Property(3, String.class, "occasions", false, "OCCASIONS");
        public final static Property Seasons = new Property(4, String.class, "seasons", false, "SEASONS");
    }

    public OutfitDao(DaoConfig config) {
        super(config);
    }

    public OutfitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" as INTEGER PRIMARY KEY aliases the SQLite rowid, so a NULL id on insert gets the
        // next key; the four TEXT columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OUTFIT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IMG_URL\" TEXT," + // 1: imgUrl
                "\"NOTES\" TEXT," + // 2: notes
                "\"OCCASIONS\" TEXT," + // 3: occasions
                "\"SEASONS\" TEXT);"); // 4: seasons
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OUTFIT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Outfit entity) {
        // The statement may be reused across entities, so clearing is required; each null field
        // below is simply skipped, and only because of this clear does it end up NULL instead of
        // the prior entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based, so each column's ordinal plus one is its bind index, for
            // example seasons at ordinal 4 is parameter 5.
            stmt.bindLong(1, id);
        }

        // Every string field follows the same pattern: bind when non-null, otherwise leave the
        // parameter cleared so it is stored as NULL.
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }

        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(3, notes);
        }

        String occasions = entity.getOccasions();
        if (occasions != null) {
            stmt.bindString(4, occasions);
        }

        String seasons = entity.getSeasons();
        if (seasons != null) {
            stmt.bindString(5, seasons);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, at offset + 0, giving null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Outfit readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + 0 through offset + 4, so with offset 3 this entity occupies
        // cursor columns 3 to 7, in the same order as createTable and Properties.
        Outfit entity = new Outfit( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imgUrl
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // notes
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // occasions
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // seasons
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Outfit entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the constructing
        // readEntity, so a change to one must be made to the other.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImgUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNotes(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOccasions(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeasons(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(Outfit entity, long rowId) {
        // rowId is what SQLite returned for the insert; saving it links the object to its new row
        // for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Outfit entity) {
        // A null entity produces a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
