/*
 * Opens the SQLite database named pureple-db, builds one DaoMaster and one DaoSession on top of
 * it, and hands out the per-table DAOs from that session. The constructor must call the three
 * provides methods in order, because each one passes on the field the previous one set. Each
 * provides method caches its result, so later calls return the same object and ignore their
 * argument. Every DAO getter reads the shared _daoSession.
 */
package com.app.pureple.data.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.pureple.data.entities.BrandDao;
import com.app.pureple.data.entities.CategoryDao;
import com.app.pureple.data.entities.ColorDao;
import com.app.pureple.data.entities.DaoMaster;
import com.app.pureple.data.entities.DaoSession;
import com.app.pureple.data.entities.LocationDao;
import com.app.pureple.data.entities.MaterialDao;
import com.app.pureple.data.entities.OccasionDao;
import com.app.pureple.data.entities.OutfitDao;
import com.app.pureple.data.entities.PatternDao;
import com.app.pureple.data.entities.RatingDao;
import com.app.pureple.data.entities.SeasonDao;
import com.app.pureple.data.entities.SizeDao;
import com.app.pureple.data.entities.StatusDao;
import com.app.pureple.data.entities.SuggestionDao;
import com.app.pureple.data.entities.WardrobeDao;

public class DaoHelper {

    /**
     * Its onUpgrade only logs the old and new version numbers, leaving existing tables and rows as
     * they are when the schema version rises.
     */
    public static class OwnDevOpenHelper extends DaoMaster.OpenHelper {
        public OwnDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
        }
    }

    private SQLiteDatabase _database;
    private DaoMaster _daoMaster;
    private DaoSession _daoSession;

    /**
     * Order matters here: _database must be set before providesDaoMaster receives it, and
     * _daoMaster must be set before providesDaoSession receives it.
     */
    public DaoHelper(Context context) {
        providesSQLiteDatabase(context);
        providesDaoMaster(_database);
        providesDaoSession(_daoMaster);
    }

    /* Constructor provider for Dao Objects */
    public SQLiteDatabase providesSQLiteDatabase(Context context) {
        // getWritableDatabase opens the file, creating it if missing, and throws if it cannot be
        // opened for writing. The null factory means default cursors are used.
        if (_database == null) {
            OwnDevOpenHelper helper = new OwnDevOpenHelper(context, "pureple-db", null);
            _database = helper.getWritableDatabase();
        }
        return _database;
    }

    /**
     * Once _daoMaster exists the database argument is ignored, so a later call with a different
     * database still returns the first master.
     */
    public DaoMaster providesDaoMaster(SQLiteDatabase database) {
        if (_daoMaster == null) {
            _daoMaster = new DaoMaster(database);
        }
        return _daoMaster;
    }

    /**
     * The same caching applies here: a later call with another master still returns the first
     * session.
     */
    public DaoSession providesDaoSession(DaoMaster master) {
        if (_daoSession == null) {
            _daoSession = master.newSession();
        }
        return _daoSession;
    }

    /* Getter for Dao Objects */
    public CategoryDao provideCategoryDao() {
        // These getters read _daoSession, which the constructor has already set, so they can be
        // used right after construction.
        return _daoSession.getCategoryDao();
    }

    public WardrobeDao provideWardrobeDao() {
        return _daoSession.getWardrobeDao();
    }

    public OccasionDao provideOccasionDao() {
        return _daoSession.getOccasionDao();
    }

    public SeasonDao provideSeasonDao() {
        return _daoSession.getSeasonDao();
    }

    public ColorDao provideColorDao() {
        return _daoSession.getColorDao();
    }

    public BrandDao provideBrandDao() {
        return _daoSession.getBrandDao();
    }

    public SizeDao provideSizeDao() {
        return _daoSession.getSizeDao();
    }

    public LocationDao provideLocationDao() {
        return _daoSession.getLocationDao();
    }

    public MaterialDao provideMaterialdao() {
        return _daoSession.getMaterialDao();
    }

    public StatusDao provideStatusDao() {
        return _daoSession.getStatusDao();
    }

    public PatternDao providePatternDao() {
        return _daoSession.getPatternDao();
    }

    public RatingDao provideRatingDao() {
        return _daoSession.getRatingDao();
    }

    public OutfitDao provideOutfitDao() {
        return _daoSession.getOutfitDao();
    }

    public SuggestionDao provideSuggestionDao() {
        return _daoSession.getSuggestionDao();
    }
}
