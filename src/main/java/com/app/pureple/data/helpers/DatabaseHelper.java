/*
 * Process-wide access point that owns one DaoHelper and builds one repository per table on demand,
 * each pairing a new mapper with the matching DAO from that helper. init must be called before
 * getInstance and stores the single instance in a static field; later init calls keep the first
 * instance and ignore their context. Each repository getter creates its repository on the first
 * call and returns the cached one afterwards. The wardrobe repository is the only one whose mapper
 * takes another repository, and it gets the shared category repository.
 */
package com.app.pureple.data.helpers;

import android.content.Context;

import com.app.pureple.data.mapper.BrandMapper;
import com.app.pureple.data.mapper.CategoryMapper;
import com.app.pureple.data.mapper.ColorMapper;
import com.app.pureple.data.mapper.LocationMapper;
import com.app.pureple.data.mapper.MaterialMapper;
import com.app.pureple.data.mapper.OccasionMapper;
import com.app.pureple.data.mapper.OutfitMapper;
import com.app.pureple.data.mapper.PatternMapper;
import com.app.pureple.data.mapper.RatingMapper;
import com.app.pureple.data.mapper.SeasonMapper;
import com.app.pureple.data.mapper.SizeMapper;
import com.app.pureple.data.mapper.StatusMapper;
import com.app.pureple.data.mapper.SuggestionMapper;
import com.app.pureple.data.mapper.WardrobeMapper;
import com.app.pureple.data.repositories.BrandRepository;
import com.app.pureple.data.repositories.CategoryRepository;
import com.app.pureple.data.repositories.ColorRepository;
import com.app.pureple.data.repositories.LocationRepository;
import com.app.pureple.data.repositories.MaterialRepository;
import com.app.pureple.data.repositories.OccasionRepository;
import com.app.pureple.data.repositories.OutfitRepository;
import com.app.pureple.data.repositories.PatternRepository;
import com.app.pureple.data.repositories.RatingRepository;
import com.app.pureple.data.repositories.SeasonRepository;
import com.app.pureple.data.repositories.SizeRepository;
import com.app.pureple.data.repositories.StatusRepository;
import com.app.pureple.data.repositories.SuggestionRepository;
import com.app.pureple.data.repositories.WardrobeRepository;

public class DatabaseHelper {

    private DaoHelper daoHelper;
    /**
     * Stays null until init runs.
     */
    private static DatabaseHelper instance;
    private CategoryRepository categoryRepository;
    private WardrobeRepository wardrobeRepository;
    private OccasionRepository occasionRepository;
    private SeasonRepository seasonRepository;
    private ColorRepository colorRepository;
    private BrandRepository brandRepository;
    private SizeRepository sizeRepository;
    private LocationRepository locationRepository;
    private MaterialRepository materialRepository;
    private StatusRepository statusRepository;
    private PatternRepository patternRepository;
    private RatingRepository ratingRepository;
    private OutfitRepository outfitRepository;
    private SuggestionRepository suggestionRepository;

    /**
     * Private, so instances come only from init. Building the DaoHelper here opens the database at
     * once, not on first repository use.
     */
    private DatabaseHelper(Context context) {
        daoHelper = new DaoHelper(context);
    }

    /**
     * Example: init(a) followed by init(b) leaves the helper built from a, and b is never used.
     */
    public static void init(Context appContext) {
        if (instance == null) {
            instance = new DatabaseHelper(appContext);
        }
    }

    /**
     * Returns null if init has not been called yet, so every caller relies on init having run
     * first.
     */
    public static DatabaseHelper getInstance() {
        return instance;
    }

    /* Getter for Repositories */
    public CategoryRepository getCategoryRepository() {
        // The mapper is created only alongside its repository and is reachable only through it.
        if (categoryRepository == null) {
            CategoryMapper mapper = new CategoryMapper();
            categoryRepository = new CategoryRepository(mapper, daoHelper.provideCategoryDao());
        }
        return categoryRepository;
    }

    public WardrobeRepository getWardrobeRepository() {
        if (wardrobeRepository == null) {
            // Calls getCategoryRepository instead of building a new one, so the wardrobe mapper
            // shares the same CategoryRepository as other callers. Asking for the wardrobe
            // repository first therefore also creates the category repository.
            WardrobeMapper mapper = new WardrobeMapper(getCategoryRepository());
            wardrobeRepository = new WardrobeRepository(mapper, daoHelper.provideWardrobeDao());
        }
        return wardrobeRepository;
    }

    public OccasionRepository getOccasionRepository() {
        if (occasionRepository == null) {
            OccasionMapper mapper = new OccasionMapper();
            occasionRepository = new OccasionRepository(mapper, daoHelper.provideOccasionDao());
        }
        return occasionRepository;
    }

    public SeasonRepository getSeasonRepository() {
        if (seasonRepository == null) {
            SeasonMapper mapper = new SeasonMapper();
            seasonRepository = new SeasonRepository(mapper, daoHelper.provideSeasonDao());
        }
        return seasonRepository;
    }

    public ColorRepository getColorRepository() {
        if (colorRepository == null) {
            ColorMapper mapper = new ColorMapper();
            colorRepository = new ColorRepository(mapper, daoHelper.provideColorDao());
        }
        return colorRepository;
    }

    public BrandRepository getBrandRepository() {
        if (brandRepository == null) {
            BrandMapper mapper = new BrandMapper();
            brandRepository = new BrandRepository(mapper, daoHelper.provideBrandDao());
        }
        return brandRepository;
    }

    public SizeRepository getSizeRepository() {
        if (sizeRepository == null) {
            SizeMapper mapper = new SizeMapper();
            sizeRepository = new SizeRepository(mapper, daoHelper.provideSizeDao());
        }
        return sizeRepository;
    }

    public LocationRepository getLocationRepository() {
        if (locationRepository == null) {
            LocationMapper mapper = new LocationMapper();
            locationRepository = new LocationRepository(mapper, daoHelper.provideLocationDao());
        }
        return locationRepository;
    }

    public MaterialRepository getMaterialRepository() {
        if (materialRepository == null) {
            MaterialMapper mapper = new MaterialMapper();
            // Uses provideMaterialdao, the DaoHelper getter that returns the MaterialDao.
            materialRepository = new MaterialRepository(mapper, daoHelper.provideMaterialdao());
        }
        return materialRepository;
    }

    public StatusRepository getStatusRepository() {
        if (statusRepository == null) {
            StatusMapper mapper = new StatusMapper();
            statusRepository = new StatusRepository(mapper, daoHelper.provideStatusDao());
        }
        return statusRepository;
    }

    public PatternRepository getPatternRepository() {
        if (patternRepository == null) {
            PatternMapper mapper = new PatternMapper();
            patternRepository = new PatternRepository(mapper, daoHelper.providePatternDao());
        }
        return patternRepository;
    }

    public RatingRepository getRatingRepository() {
        if (ratingRepository == null) {
            RatingMapper mapper = new RatingMapper();
            ratingRepository = new RatingRepository(mapper, daoHelper.provideRatingDao());
        }
        return ratingRepository;
    }

    public OutfitRepository getOutfitRepository() {
        if (outfitRepository == null) {
            OutfitMapper mapper = new OutfitMapper();
            outfitRepository = new OutfitRepository(mapper, daoHelper.provideOutfitDao());
        }
        return outfitRepository;
    }

    /**
     * Follows the same lazy pattern. Its SuggestionDao comes from the same session as every other
     * repository's DAO, so all repositories work on the one open database.
     */
    public SuggestionRepository getSuggestionRepository() {
        if (suggestionRepository == null) {
            SuggestionMapper mapper = new SuggestionMapper();
            suggestionRepository = new SuggestionRepository(mapper, daoHelper.provideSuggestionDao());
        }
        return suggestionRepository;
    }
}
