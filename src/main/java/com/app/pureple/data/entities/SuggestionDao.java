/*
 * Maps Suggestion rows for greenDAO; besides id and text it handles a nullable Boolean, which
 * bindValues writes as INTEGER 1 or 0 and both readEntity methods turn back into true, false or
 * null. createTable and dropTable manage the table, and updateKeyAfterInsert puts the SQLite row
 * id into the entity after an insert.
 */
package com.app.pureple.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps Suggestion entities to the SUGGESTION table with a Long key; the column order here must match
 * Properties, createTable, bindValues and both readEntity methods.
 */
public class SuggestionDao extends AbstractDao<Suggestion, Long> {

    public static final String TABLENAME = "SUGGESTION";

    /**
     * Properties of entity Suggestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityIds = new Property(1, String.class, "entityIds", false, "ENTITY_IDS");
        /**
         * The Property records the Java type Boolean while the column created for it is INTEGER,
         * so the conversion happens in bindValues and readEntity.
         */
        public final static Property IsLiked = new Property(2, Boolean.class, "isLiked", false, "IS_LIKED");
    }

    public SuggestionDao(DaoConfig config) {
        super(config);
    }

    public SuggestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is the rowid alias, so inserting a Suggestion with a null id
        // assigns the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"SUGGESTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ENTITY_IDS\" TEXT," + // 1: entityIds
                "\"IS_LIKED\" INTEGER);"); // 2: isLiked
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUGGESTION\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Suggestion entity) {
        // Clearing is what makes an unbound parameter NULL; without it a reused statement could
        // keep an earlier entity's entityIds or isLiked.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String entityIds = entity.getEntityIds();
        if (entityIds != null) {
            stmt.bindString(2, entityIds);
        }

        Boolean isLiked = entity.getIsLiked();
        if (isLiked != null) {
            // true binds 1 and false binds 0; a null isLiked is left unbound and so stored as
            // NULL.
            stmt.bindLong(3, isLiked ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Suggestion readEntity(Cursor cursor, int offset) {
        // isLiked reads any nonzero stored value as true, e.g. 1 gives true, 0 gives false and
        // NULL gives null, matching what bindValues writes.
        Suggestion entity = new Suggestion( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // entityIds
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // isLiked
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Suggestion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityIds(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Same conversion as the constructor form, applied to an existing entity; offset 0 reads
        // columns 0, 1 and 2.
        entity.setIsLiked(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(Suggestion entity, long rowId) {
        // rowId is the id SQLite assigned on insert; setting it keeps the entity and getKey in
        // step with the stored row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Suggestion entity) {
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
