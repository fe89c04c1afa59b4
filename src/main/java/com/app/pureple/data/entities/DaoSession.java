/*
 * Per-session set of all fourteen DAOs. The constructor copies each DAO's configuration from the
 * master's map and gives the copy its own identity scope. It then builds the DAO on that copy with
 * this session as owner and registers it under its entity class. Callers get a DAO through the
 * matching getter. Because each session clones its configs, DAOs from one session share no entity
 * cache with another session.
 */
package com.app.pureple.data.entities;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds one DAO per entity, all sharing this session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Private copies of the master's configs; each holds this session's identity scope for one
     * table.
     */
    private final DaoConfig brandDaoConfig;
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig colorDaoConfig;
    private final DaoConfig locationDaoConfig;
    private final DaoConfig materialDaoConfig;
    private final DaoConfig occasionDaoConfig;
    private final DaoConfig outfitDaoConfig;
    private final DaoConfig patternDaoConfig;
    private final DaoConfig ratingDaoConfig;
    private final DaoConfig seasonDaoConfig;
    private final DaoConfig sizeDaoConfig;
    private final DaoConfig statusDaoConfig;
    private final DaoConfig suggestionDaoConfig;
    private final DaoConfig wardrobeDaoConfig;

    /**
     * Built once in the constructor and never replaced; the getters return these same instances.
     */
    private final BrandDao brandDao;
    private final CategoryDao categoryDao;
    private final ColorDao colorDao;
    private final LocationDao locationDao;
    private final MaterialDao materialDao;
    private final OccasionDao occasionDao;
    private final OutfitDao outfitDao;
    private final PatternDao patternDao;
    private final RatingDao ratingDao;
    private final SeasonDao seasonDao;
    private final SizeDao sizeDao;
    private final StatusDao statusDao;
    private final SuggestionDao suggestionDao;
    private final WardrobeDao wardrobeDao;

    /**
     * type decides caching: with Session scope each DAO keeps loaded entities by key, so the same
     * row read twice yields one object.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // A missing entry makes get return null and clone throw a NullPointerException;
        // DaoMaster's constructor registers all fourteen classes, so its map has every one.
        brandDaoConfig = daoConfigMap.get(BrandDao.class).clone();
        // Cloning first keeps the scope out of the master's shared config, so two sessions never
        // share an entity cache.
        brandDaoConfig.initIdentityScope(type);

        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        colorDaoConfig = daoConfigMap.get(ColorDao.class).clone();
        colorDaoConfig.initIdentityScope(type);

        locationDaoConfig = daoConfigMap.get(LocationDao.class).clone();
        locationDaoConfig.initIdentityScope(type);

        materialDaoConfig = daoConfigMap.get(MaterialDao.class).clone();
        materialDaoConfig.initIdentityScope(type);

        occasionDaoConfig = daoConfigMap.get(OccasionDao.class).clone();
        occasionDaoConfig.initIdentityScope(type);

        outfitDaoConfig = daoConfigMap.get(OutfitDao.class).clone();
        outfitDaoConfig.initIdentityScope(type);

        patternDaoConfig = daoConfigMap.get(PatternDao.class).clone();
        patternDaoConfig.initIdentityScope(type);

        ratingDaoConfig = daoConfigMap.get(RatingDao.class).clone();
        ratingDaoConfig.initIdentityScope(type);

        seasonDaoConfig = daoConfigMap.get(SeasonDao.class).clone();
        seasonDaoConfig.initIdentityScope(type);

        sizeDaoConfig = daoConfigMap.get(SizeDao.class).clone();
        sizeDaoConfig.initIdentityScope(type);

        statusDaoConfig = daoConfigMap.get(StatusDao.class).clone();
        statusDaoConfig.initIdentityScope(type);

        suggestionDaoConfig = daoConfigMap.get(SuggestionDao.class).clone();
        suggestionDaoConfig.initIdentityScope(type);

        wardrobeDaoConfig = daoConfigMap.get(WardrobeDao.class).clone();
        wardrobeDaoConfig.initIdentityScope(type);

        // DAOs are built only after their configs carry a scope, and each receives this session so
        // it can reach it.
        brandDao = new BrandDao(brandDaoConfig, this);
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        colorDao = new ColorDao(colorDaoConfig, this);
        locationDao = new LocationDao(locationDaoConfig, this);
        materialDao = new MaterialDao(materialDaoConfig, this);
        occasionDao = new OccasionDao(occasionDaoConfig, this);
        outfitDao = new OutfitDao(outfitDaoConfig, this);
        patternDao = new PatternDao(patternDaoConfig, this);
        ratingDao = new RatingDao(ratingDaoConfig, this);
        seasonDao = new SeasonDao(seasonDaoConfig, this);
        sizeDao = new SizeDao(sizeDaoConfig, this);
        statusDao = new StatusDao(statusDaoConfig, this);
        suggestionDao = new SuggestionDao(suggestionDaoConfig, this);
        wardrobeDao = new WardrobeDao(wardrobeDaoConfig, this);

        // Registration keys each DAO by entity class, which is how the session's generic calls
        // such as insert(entity) find the right DAO.
        registerDao(Brand.class, brandDao);
        registerDao(Category.class, categoryDao);
        registerDao(Color.class, colorDao);
        registerDao(Location.class, locationDao);
        registerDao(Material.class, materialDao);
        registerDao(Occasion.class, occasionDao);
        registerDao(Outfit.class, outfitDao);
        registerDao(Pattern.class, patternDao);
        registerDao(Rating.class, ratingDao);
        registerDao(Season.class, seasonDao);
        registerDao(Size.class, sizeDao);
        registerDao(Status.class, statusDao);
        registerDao(Suggestion.class, suggestionDao);
        registerDao(Wardrobe.class, wardrobeDao);
    }

    /**
     * Getters return the instances built above; each session has its own.
     */
    public BrandDao getBrandDao() {
        return brandDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public ColorDao getColorDao() {
        return colorDao;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }

    public MaterialDao getMaterialDao() {
        return materialDao;
    }

    public OccasionDao getOccasionDao() {
        return occasionDao;
    }

    public OutfitDao getOutfitDao() {
        return outfitDao;
    }

    public PatternDao getPatternDao() {
        return patternDao;
    }

    public RatingDao getRatingDao() {
        return ratingDao;
    }

    public SeasonDao getSeasonDao() {
        return seasonDao;
    }

    public SizeDao getSizeDao() {
        return sizeDao;
    }

    public StatusDao getStatusDao() {
        return statusDao;
    }

    public SuggestionDao getSuggestionDao() {
        return suggestionDao;
    }

    public WardrobeDao getWardrobeDao() {
        return wardrobeDao;
    }

}
