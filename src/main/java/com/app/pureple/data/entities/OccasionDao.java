/*
 * Maps Occasion objects to OCCASION rows for AbstractDao, including converting the boolean
 * isOpened to and from an integer column. bindValues fills a prepared statement on insert or
 * update, and updateKeyAfterInsert then writes the new row id back into the entity. readKey and
 * both readEntity variants decode a row from a column offset, either into a new object or into an
 * existing one. createTable and dropTable are static schema helpers that take the database
 * directly.
 */
package com.app.pureple.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps Occasion entities to the OCCASION table with a Long key; the column order here must match
 * Properties, createTable, bindValues and both readEntity methods.
 */
public class OccasionDao extends AbstractDao<Occasion, Long> {

    public static final String TABLENAME = "OCCASION";

    /**
     * Properties of entity Occasion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property IsOpened = new Property(2, boolean.class, "isOpened", false, "IS_OPENED");
    }

    public OccasionDao(DaoConfig config) {
        super(config);
    }

    public OccasionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" as INTEGER PRIMARY KEY becomes the rowid and is auto-assigned when NULL; IS_OPENED
        // is NOT NULL because the Java field is a primitive boolean.
        db.execSQL("CREATE TABLE " + constraint + "\"OCCASION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IS_OPENED\" INTEGER NOT NULL);"); // 2: isOpened
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OCCASION\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Occasion entity) {
        // The statement may be reused, so old values are cleared first; otherwise a null name
        // would keep the previous entity's name instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based: id is 1, name is 2, isOpened is 3.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        // Bound on every call with no null check, which satisfies the NOT NULL column: true
        // becomes 1 and false becomes 0.
        stmt.bindLong(3, entity.getIsOpened() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start; for example, with offset 4 the key is
        // read from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Occasion readEntity(Cursor cursor, int offset) {
        // isOpened is decoded as any nonzero value meaning true, so a stored 1 (or 2) gives true
        // and 0 gives false.
        Occasion entity = new Occasion( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getShort(offset + 2) != 0 // isOpened
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Occasion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Uses the same nonzero test as the constructing readEntity, so both read paths agree on
        // the flag.
        entity.setIsOpened(cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(Occasion entity, long rowId) {
        // rowId comes from the SQLite insert; storing it makes later updates of this object hit
        // the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Occasion entity) {
        // A null entity gives a null key instead of an exception.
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
