/*
 * greenDAO DAO for Category objects and the CATEGORY table. The table has a row-id _id, nullable
 * NAME text, and two NOT NULL integer columns for isOpened and heigth. bindValues writes an entity
 * into a statement, and readKey and the readEntity pair read the columns back in the same order.
 * An insert writes the new row id into the entity.
 */
package com.app.pureple.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps Category entities to the CATEGORY table with a Long key; the column order here must match
 * Properties, createTable, bindValues and both readEntity methods.
 */
public class CategoryDao extends AbstractDao<Category, Long> {

    public static final String TABLENAME = "CATEGORY";

    /**
     * Properties of entity Category.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * SQLite has no boolean type, so IS_OPENED is stored as the integer 1 or 0.
         */
        public final static Property IsOpened = new Property(2, boolean.class, "isOpened", false, "IS_OPENED");
        public final static Property Heigth = new Property(3, int.class, "heigth", false, "HEIGTH");
    }

    public CategoryDao(DaoConfig config) {
        super(config);
    }

    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The two NOT NULL columns have no default, so every insert must supply them, as the seed
        // row in DaoMaster does.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IS_OPENED\" INTEGER NOT NULL," + // 2: isOpened
                "\"HEIGTH\" INTEGER NOT NULL);"); // 3: heigth
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Category entity) {
        // Clears old bindings because the statement is reused; an unbound slot is written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        // Always bound, since these columns reject NULL; true is written as 1 and false as 0.
        stmt.bindLong(3, entity.getIsOpened() ? 1L : 0L);

        stmt.bindLong(4, entity.getHeigth());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // Columns are read by position from offset; IS_OPENED reads as true for any nonzero value,
        // so 1 gives true and 0 gives false.
        Category entity = new Category( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getShort(offset + 2) != 0, // isOpened
                cursor.getInt(offset + 3) // heigth
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Same mapping as the constructor form, but it fills an existing entity instead of making
        // a new one.
        entity.setIsOpened(cursor.getShort(offset + 2) != 0);
        entity.setHeigth(cursor.getInt(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(Category entity, long rowId) {
        // Stores the new row id so the entity carries its key right after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Category entity) {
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
        // Returning true lets greenDAO run updates against this table.
        return true;
    }

}
