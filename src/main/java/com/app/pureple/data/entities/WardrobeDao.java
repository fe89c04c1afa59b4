/*
 * Maps Wardrobe objects to rows of the WARDROBE SQLite table for the greenDAO AbstractDao base
 * class. Properties gives each field an ordinal and a column name, and createTable declares the
 * columns in that same order. bindValues writes field n to statement parameter n + 1, and both
 * readEntity methods read field n from cursor column offset + n. An insert goes through bindValues
 * and then updateKeyAfterInsert, which copies the SQLite row id back into the entity; reads go
 * through readKey and readEntity. Adding or reordering a column therefore means changing
 * Properties, createTable, bindValues and both readEntity methods together.
 */
package com.app.pureple.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class WardrobeDao extends AbstractDao<Wardrobe, Long> {

    /**
     * The table name is also written as a literal inside createTable and dropTable, so renaming
     * the table means editing all three places.
     */
    public static final String TABLENAME = "WARDROBE";

    /**
     * Properties of entity Wardrobe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's position in createTable and the cursor offset used by
         * readEntity; bindValues uses ordinal + 1 because SQLite statement parameters count from
         * 1. Id is the only property flagged as key and lives in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImgUrl = new Property(1, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Notes = new Property(2, String.class, "notes", false, "NOTES");
        /**
         * Price is a Float in Java but a REAL column: bindValues widens it with bindDouble and
         * readEntity narrows it back with getFloat, so a value written from a Float reads back
         * unchanged.
         */
        public final static Property Price = new Property(3, Float.class, "price", false, "PRICE");
        /**
         * IsPrivate is a Boolean kept in an INTEGER column as 1 or 0, with null stored as NULL.
         */
        public final static Property IsPrivate = new Property(4, Boolean.class, "isPrivate", false, "IS_PRIVATE");
        public final static Property ExtraImages = new Property(5, String.class, "extraImages", false, "EXTRA_IMAGES");
        public final static Property Categories = new Property(6, String.class, "categories", false, "CATEGORIES");
        public final static Property Occasions = new Property(7, String.class, "occasions", false, "OCCASIONS");
        public final static Property Seasons = new Property(8, String.class, "seasons", false, "SEASONS");
        public final static Property Colors = new Property(9, String.class, "colors", false, "COLORS");
        public final static Property Brands = new Property(10, String.class, "brands", false, "BRANDS");
        public final static Property Sizes = new Property(11, String.class, "sizes", false, "SIZES");
        public final static Property Locations = new Property(12, String.class, "locations", false, "LOCATIONS");
        public final static Property Materials = new Property(13, String.class, "materials", false, "MATERIALS");
        public final static Property Statuses = new Property(14, String.class, "statuses", false, "STATUSES");
        public final static Property Patterns = new Property(15, String.class, "patterns", false, "PATTERNS");
        public final static Property UploadedByUser = new Property(16, String.class, "uploadedByUser", false, "UPLOADED_BY_USER");
        public final static Property UploadedImageName = new Property(17, String.class, "uploadedImageName", false, "UPLOADED_IMAGE_NAME");
    }

    /**
     * Builds a DAO that is not attached to any DaoSession.
     */
    public WardrobeDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds a DAO attached to the given DaoSession.
     */
    public WardrobeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "WARDROBE" (...),
        // so running it against an existing table does nothing instead of making execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the row id, so inserting with it NULL
        // makes SQLite pick the id. Every other column accepts NULL, matching the null checks in
        // bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"WARDROBE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IMG_URL\" TEXT," + // 1: imgUrl
                "\"NOTES\" TEXT," + // 2: notes
                "\"PRICE\" REAL," + // 3: price
                "\"IS_PRIVATE\" INTEGER," + // 4: isPrivate
                "\"EXTRA_IMAGES\" TEXT," + // 5: extraImages
                "\"CATEGORIES\" TEXT," + // 6: categories
                "\"OCCASIONS\" TEXT," + // 7: occasions
                "\"SEASONS\" TEXT," + // 8: seasons
                "\"COLORS\" TEXT," + // 9: colors
                "\"BRANDS\" TEXT," + // 10: brands
                "\"SIZES\" TEXT," + // 11: sizes
                "\"LOCATIONS\" TEXT," + // 12: locations
                "\"MATERIALS\" TEXT," + // 13: materials
                "\"STATUSES\" TEXT," + // 14: statuses
                "\"PATTERNS\" TEXT," + // 15: patterns
                "\"UPLOADED_BY_USER\" TEXT," + // 16: uploadedByUser
                "\"UPLOADED_IMAGE_NAME\" TEXT);"); // 17: uploadedImageName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; with true
        // it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WARDROBE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Wardrobe entity) {
        // The statement can be reused across inserts, and a null field below is simply left
        // unbound; clearing first resets every parameter to NULL, so that field stores NULL rather
        // than the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, letting SQLite assign the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }

        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(3, notes);
        }

        // Example: a price of 12.5f is bound as the double 12.5 into parameter 4, which is ordinal
        // 3 plus 1.
        Float price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(4, price);
        }

        // true is stored as 1 and false as 0.
        Boolean isPrivate = entity.getIsPrivate();
        if (isPrivate != null) {
            stmt.bindLong(5, isPrivate ? 1L : 0L);
        }

        String extraImages = entity.getExtraImages();
        if (extraImages != null) {
            stmt.bindString(6, extraImages);
        }

        String categories = entity.getCategories();
        if (categories != null) {
            stmt.bindString(7, categories);
        }

        String occasions = entity.getOccasions();
        if (occasions != null) {
            stmt.bindString(8, occasions);
        }

        String seasons = entity.getSeasons();
        if (seasons != null) {
            stmt.bindString(9, seasons);
        }

        String colors = entity.getColors();
        if (colors != null) {
            stmt.bindString(10, colors);
        }

        String brands = entity.getBrands();
        if (brands != null) {
            stmt.bindString(11, brands);
        }

        String sizes = entity.getSizes();
        if (sizes != null) {
            stmt.bindString(12, sizes);
        }

        String locations = entity.getLocations();
        if (locations != null) {
            stmt.bindString(13, locations);
        }

        String materials = entity.getMaterials();
        if (materials != null) {
            stmt.bindString(14, materials);
        }

        String statuses = entity.getStatuses();
        if (statuses != null) {
            stmt.bindString(15, statuses);
        }

        String patterns = entity.getPatterns();
        if (patterns != null) {
            stmt.bindString(16, patterns);
        }

        String uploadedByUser = entity.getUploadedByUser();
        if (uploadedByUser != null) {
            stmt.bindString(17, uploadedByUser);
        }

        // Parameter 18 is the last one and must line up with the eighteenth column in createTable.
        String uploadedImageName = entity.getUploadedImageName();
        if (uploadedImageName != null) {
            stmt.bindString(18, uploadedImageName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the _id column at the given offset is read; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Wardrobe readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so with offset 0 price
        // comes from column 3, and with offset 5 it comes from column 8. The values are passed
        // positionally to the Wardrobe constructor in column order, and each NULL column becomes a
        // null field.
        Wardrobe entity = new Wardrobe( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imgUrl
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // notes
                cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // price
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isPrivate
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // extraImages
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // categories
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // occasions
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // seasons
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // colors
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // brands
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sizes
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // locations
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // materials
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // statuses
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // patterns
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // uploadedByUser
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // uploadedImageName
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Wardrobe entity, int offset) {
        // Fills an existing entity in place from the same columns and offsets as the constructing
        // overload. It overwrites every field, including the id, and sets a field to null where
        // its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImgUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNotes(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrice(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        // Any nonzero value reads as true, so a stored 2 also becomes true, while NULL stays null.
        entity.setIsPrivate(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setExtraImages(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategories(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOccasions(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSeasons(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setColors(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBrands(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSizes(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLocations(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMaterials(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatuses(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPatterns(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUploadedByUser(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUploadedImageName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    protected Long updateKeyAfterInsert(Wardrobe entity, long rowId) {
        // rowId is the value SQLite gave the new row, and _id aliases that row id. Writing it back
        // lets the entity be found, updated or deleted by key right after the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Wardrobe entity) {
        // A null entity yields a null key instead of throwing; an entity whose id was never set
        // also yields null.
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
