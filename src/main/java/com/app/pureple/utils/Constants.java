/*
 * Holds shared string constants: key strings, two error message texts, and the key strings for
 * each filter kind. Since the values are plain text, a mistyped key is not caught at compile time.
 */
package com.app.pureple.utils;

public class Constants {

    /**
     * The page size is kept as the text "10", not as a number.
     */
    public static final String PER_PAGE = "10";
    public static final String FROM = "from";
    public static final String TYPE = "type";
    public static final String IMAGE_PATH = "imagePath";
    public static final String CATEGORY_NAME = "categoryName";
    public static final String USER_MODEL = "userModel";

    public static final String NETWORK_ERROR = "please check your internet connection...";
    public static final String SERVER_ERROR = "Server error!";

    //Filters
    public static final String CATEGORY_NAME_LIST = "categoryNameList";
    /**
     * Most filter kinds get a pair of keys, a single ...Name key and a ...NameList key. Rating has
     * only RATING_NAME, while category has CATEGORY_NAME (above) plus both CATEGORY_NAME_LIST and
     * CATEGORY_LIST.
     */
    public static final String CATEGORY_LIST = "categoryList";
    public static final String OCCASION_NAME = "occasionName";
    public static final String OCCASION_NAME_LIST = "occasionNameList";
    public static final String SEASON_NAME = "seasonName";
    public static final String SEASON_NAME_LIST = "seasonNameList";
    public static final String COLOR_NAME = "colorName";
    public static final String COLOR_NAME_LIST = "colorNameList";
    public static final String BRAND_NAME = "brandName";
    public static final String BRAND_NAME_LIST = "brandNameList";
    public static final String SIZE_NAME = "sizeName";
    public static final String SIZE_NAME_LIST = "sizeNameList";
    public static final String LOCATION_NAME = "locationName";
    public static final String LOCATION_NAME_LIST = "locationNameList";
    public static final String MATERIAL_NAME = "materialName";
    public static final String MATERIAL_NAME_LIST = "materialNameList";
    public static final String STATUS_NAME = "statusName";
    public static final String STATUS_NAME_LIST = "statusNameList";
    public static final String PATTERN_NAME = "patternName";
    public static final String PATTERN_NAME_LIST = "patternNameList";
    public static final String RATING_NAME = "ratingName";
    /**
     * Each sharing key has a matching variant whose value ends in lower-case "other".
     */
    public static final String COMMUNITY_SHARE = "communityShare";
    public static final String COMMUNITY_SHARE_OTHER = "communityShareother";
    public static final String DESIGN_FOR_ME = "designForMe";
    public static final String DESIGN_FOR_ME_OTHER = "designForMeother";
    public static final String OUTFIT_MODEL = "outfitModel";
    public static final String ENTITY_MODEL = "entityModel";

}
