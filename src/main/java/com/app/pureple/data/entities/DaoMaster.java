/*
 * Central schema for the local database. It creates or drops all fourteen entity tables. Its
 * abstract OpenHelper builds the tables on first open and seeds a "Not Categorized" row into ten
 * of them. The constructor registers every DAO class so that newSession can give each DaoSession
 * the per-DAO configuration it needs. Create the master from an open database, then take sessions
 * from it.
 */
package com.app.pureple.data.entities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * OpenHelper passes this to SQLiteOpenHelper, which calls onCreate for a new database and
     * onUpgrade when the stored version is lower.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        BrandDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        ColorDao.createTable(db, ifNotExists);
        LocationDao.createTable(db, ifNotExists);
        MaterialDao.createTable(db, ifNotExists);
        OccasionDao.createTable(db, ifNotExists);
        OutfitDao.createTable(db, ifNotExists);
        PatternDao.createTable(db, ifNotExists);
        RatingDao.createTable(db, ifNotExists);
        SeasonDao.createTable(db, ifNotExists);
        SizeDao.createTable(db, ifNotExists);
        StatusDao.createTable(db, ifNotExists);
        SuggestionDao.createTable(db, ifNotExists);
        WardrobeDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        BrandDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        ColorDao.dropTable(db, ifExists);
        LocationDao.dropTable(db, ifExists);
        MaterialDao.dropTable(db, ifExists);
        OccasionDao.dropTable(db, ifExists);
        OutfitDao.dropTable(db, ifExists);
        PatternDao.dropTable(db, ifExists);
        RatingDao.dropTable(db, ifExists);
        SeasonDao.dropTable(db, ifExists);
        SizeDao.dropTable(db, ifExists);
        StatusDao.dropTable(db, ifExists);
        SuggestionDao.dropTable(db, ifExists);
        WardrobeDao.dropTable(db, ifExists);
    }

    /**
     * Declared abstract and does not define onUpgrade, which SQLiteOpenHelper requires, so a
     * subclass must supply the upgrade step.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Besides the tables, adds the "Not Categorized" row that the screens look up by name. It
         * gets the lowest id in each list a picker shows, and the pickers leave out that oldest row.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only on a database with no tables yet;
            // the tables must exist before the seed inserts below.
            createAllTables(db, false);
            // IS_OPENED and HEIGTH are NOT NULL with no default, so the seed supplies 1 and 0; in
            // the new, empty table this row gets _id 1.
            db.execSQL("INSERT INTO \"" + CategoryDao.TABLENAME + "\" (\"NAME\", \"IS_OPENED\", \"HEIGTH\") VALUES (?, ?, ?)",
                    new Object[]{"Not Categorized", 1, 0});
            db.execSQL("INSERT INTO \"" + OccasionDao.TABLENAME + "\" (\"NAME\", \"IS_OPENED\") VALUES (?, ?)",
                    new Object[]{"Not Categorized", 0});
            for (String table : new String[]{SeasonDao.TABLENAME, ColorDao.TABLENAME, BrandDao.TABLENAME,
                    SizeDao.TABLENAME, LocationDao.TABLENAME, MaterialDao.TABLENAME, StatusDao.TABLENAME,
                    PatternDao.TABLENAME}) {
                // Values are passed as bind arguments; each of these eight tables gets one row
                // holding only NAME, with _id 1 since the table is empty.
                db.execSQL("INSERT INTO \"" + table + "\" (\"NAME\") VALUES (?)", new Object[]{"Not Categorized"});
            }
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds the DaoConfig for that DAO class in daoConfigMap. DaoSession
        // looks every one up, so a class left out here breaks session creation.
        registerDaoClass(BrandDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(ColorDao.class);
        registerDaoClass(LocationDao.class);
        registerDaoClass(MaterialDao.class);
        registerDaoClass(OccasionDao.class);
        registerDaoClass(OutfitDao.class);
        registerDaoClass(PatternDao.class);
        registerDaoClass(RatingDao.class);
        registerDaoClass(SeasonDao.class);
        registerDaoClass(SizeDao.class);
        registerDaoClass(StatusDao.class);
        registerDaoClass(SuggestionDao.class);
        registerDaoClass(WardrobeDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches entities by key, so loading the same row twice in one session
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
