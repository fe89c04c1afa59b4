/*
 * Keeps the app's small persistent settings in one private SharedPreferences file through a
 * process-wide singleton that init must create before getInstance is used. Each typed getter and
 * setter pairs a key constant with the generic getPref and savePref helpers. These read from the
 * full preference map and write through one shared editor with a synchronous commit. The wardrobe
 * list is stored as a Gson JSON string. The subscription flag and its SKU are kept in step: the
 * SKU is cleared when the flag goes false.
 */
package com.app.pureple.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.pureple.data.models.WardrobeModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class SharedPreferenceHelper {

    private static final String APP_NAME = "pureple";

    private final SharedPreferences sharedPreferences;
    private final SharedPreferences.Editor sharedPreferencesEditor;
    /**
     * Set by the constructor, so it stays null until init runs.
     */
    private static SharedPreferenceHelper instance;

    private static final String TEMP_EMAIL = "tempemail";
    private static final String FCM_TOKEN = "fcmToken";
    private static final String OUTFIT_CREATED = "outfitcreated";

    private static final String WARDROBE_IMAGE_LIST = "wardrobeimagelist";
    private static final String STYLE_COUNT = "styleCount";

    private static final String FIRST_LIKE_OUTFIT = "firstLikeOutfit";
    private static final String FIRST_CREATE_OUTFIT = "firstCreateOutfit";
    private static final String HAS_SUBSCRIPTION = "hasSubscription";
    private static final String SUBSCRIPTION_SKU = "subscriptionSku";


    public static SharedPreferenceHelper getInstance() {

        // No Context is available here to create the helper lazily, so init must already have run.
        if (instance == null) {
            throw new NullPointerException("SharedHelper was not initialized!");
        }
        return instance;
    }

    private SharedPreferenceHelper(Context appContext) {

        instance = this;
        sharedPreferences = appContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        // One editor is held and reused by every write in this class.
        sharedPreferencesEditor = sharedPreferences.edit();
    }

    public static void init(Context appContext) {

        // Only the first call creates the helper; later calls with another Context are ignored.
        if (instance == null) {
            instance = new SharedPreferenceHelper(appContext);
        }
    }

    private void delete(String key) {
        if (sharedPreferences.contains(key)) {
            // The removal is committed at once, separately from any later put.
            sharedPreferencesEditor.remove(key).commit();
        }
    }

    private void savePref(String key, Object value) {
        // Clearing first means a null value leaves the key absent, because no branch matches null
        // and the final commit saves only the removal.
        delete(key);
        if (value instanceof Boolean) {
            sharedPreferencesEditor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            sharedPreferencesEditor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            sharedPreferencesEditor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            sharedPreferencesEditor.putLong(key, (Long) value);
        } else if (value instanceof String) {
            sharedPreferencesEditor.putString(key, ((String) value));
        } else if (value instanceof Enum) {
            // Enums are stored as their toString text, so reading them back yields a String, not
            // the enum.
            sharedPreferencesEditor.putString(key, value.toString());
        } else if (value != null) {
            // Any other type, such as a list, must be turned into a String first, as
            // saveWardrobeImageList does with JSON.
            throw new RuntimeException("Attempting to save non-primitive preference");
        }
        sharedPreferencesEditor.commit();
    }

    @SuppressWarnings("unchecked")
    private <T> T getPref(String key) {
        // The value from getAll's map is cast unchecked, so one stored under a different type
        // surfaces as a ClassCastException at the caller's assignment.
        return (T) sharedPreferences.getAll().get(key);
    }

    @SuppressWarnings("unchecked")
    private <T> T getPref(String key, T def) {
        T t = (T) sharedPreferences.getAll().get(key);
        // The default is used only when the key is missing; for example, getStyleCount returns 0
        // until saveStyleCount stores a value.
        return t != null ? t : def;
    }


    public void clearAll() {
        // apply writes in the background, unlike the commit calls used by every other write here.
        sharedPreferencesEditor.clear().apply();
    }

    public List<WardrobeModel> getWardrobeImageList() {

        // A missing key yields null rather than an empty list.
        if (getPref(WARDROBE_IMAGE_LIST) == null) return null;

        Gson gson = new Gson();
        String json = getPref(WARDROBE_IMAGE_LIST);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // WardrobeModel objects.
        Type type = new TypeToken<List<WardrobeModel>>() {
        }.getType();

        return gson.fromJson(json, type);
    }

    public void saveWardrobeImageList(List<WardrobeModel> data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        savePref(WARDROBE_IMAGE_LIST, json);
    }

    public int getStyleCount() {
        return getPref(STYLE_COUNT, 0);
    }

    public void saveStyleCount(int value) {
        savePref(STYLE_COUNT, value);
    }

    public Boolean getOutfitCreated() {
        return getPref(OUTFIT_CREATED, false);
    }

    public void saveOutfitCreated(boolean value) {
        savePref(OUTFIT_CREATED, value);
    }

    public String getTempEmail() {
        return getPref(TEMP_EMAIL);
    }

    public void saveTempEmail(String value) {
        savePref(TEMP_EMAIL, value);
    }

    public String getFCMToken() {
        return getPref(FCM_TOKEN);
    }

    public void saveFCMToken(String value) {
        savePref(FCM_TOKEN, value);
    }


    public boolean isFirstLikeOutfit() {
        // Stays true until setFirstLikeOutfit stores false; apart from that, only clearAll resets
        // it.
        return getPref(FIRST_LIKE_OUTFIT, true);
    }

    public void setFirstLikeOutfit(){
        savePref(FIRST_LIKE_OUTFIT, false);
    }

    public boolean isFirstCreateOutfit() {
        return getPref(FIRST_CREATE_OUTFIT, true);
    }

    public void setFirstCreateOutfit() {
        savePref(FIRST_CREATE_OUTFIT, false);
    }

    public void setHasSubscription(boolean hasSubscription) {
        savePref(HAS_SUBSCRIPTION, hasSubscription);

        // Turning the subscription off also drops the stored SKU, so getSubscriptionSku then
        // returns null.
        if (!hasSubscription) {
            delete(SUBSCRIPTION_SKU);  // Delete SKU if no subscription
        }
    }

    public boolean hasSubscription() {
        return getPref(HAS_SUBSCRIPTION, false);
    }

    public void setSubscriptionSku(String sku) {
        savePref(SUBSCRIPTION_SKU, sku);
    }

    public String getSubscriptionSku() {
        return getPref(SUBSCRIPTION_SKU);
    }

}
