/*
 * Holds four app-wide selection lists in one lazily created shared instance: a general filter
 * list, an outfit list and a create-outfit list of FilterModel, plus a category list of
 * WardrobeModel. init must run once before getInstance, and from then on every caller shares the
 * same lists. Each list has its own add, add-all, get, reset and delete-by-key methods, so
 * clearing one leaves the others untouched. Getters return the live list, so changes made through
 * them alter the shared state.
 */
package com.app.pureple.utils;

import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.WardrobeModel;

import java.util.ArrayList;
import java.util.List;

public class Filters {
    private List<FilterModel> list = new ArrayList<>();
    private List<FilterModel> outfitList = new ArrayList<>();
    private List<FilterModel> createOutfitList = new ArrayList<>();
    private List<WardrobeModel> categoryList = new ArrayList<>();
    private static Filters filters;

    private Filters() {
    }

    /**
     * Creates the instance only on the first call; later calls keep the existing lists and their
     * contents.
     */
    public static void init() {
        if (filters == null) {
            filters = new Filters();
        }
    }

    /**
     * Returns null until init has run.
     */
    public static Filters getInstance() {
        return filters;
    }

    /**
     * Lists accept duplicates, so a model added twice needs two deletes to disappear.
     */
    public void addFilter(FilterModel model) {
        list.add(model);
    }

    public void addOutfitFilter(FilterModel model) {
        outfitList.add(model);
    }

    public void addCreateOutfitFilter(FilterModel model) {
        createOutfitList.add(model);
    }

    public void addCategoryFilter(WardrobeModel model) {
        categoryList.add(model);
    }
    public void addAllFilter(List<FilterModel> filterModels) {
        list.addAll(filterModels);
    }

    public void addAllOutfitFilter(List<FilterModel> filterModels) {
        outfitList.addAll(filterModels);
    }

    public void addAllCreateOutfitFilter(List<FilterModel> filterModels) {
        createOutfitList.addAll(filterModels);
    }
    public void addAllCategoryFilter(List<WardrobeModel> filterModels) {
        categoryList.addAll(filterModels);
    }
    public List<FilterModel> getFilter() {
        return list;
    }

    public List<FilterModel> getOutfitFilter() {
        return outfitList;
    }

    public List<FilterModel> getCreateOutfitFilter() {
        return createOutfitList;
    }

    public List<WardrobeModel> getCategoryListFilter() {
        return categoryList;
    }

    public void reset() {
        if (list != null && !list.isEmpty()) {
            list.clear();
        }
    }

    public void resetOufit() {
        outfitList.clear();
    }
    public void resetCreateOutfit() {
        createOutfitList.clear();
    }

    public void resetCategory() {
        categoryList.clear();
    }
    /**
     * Removes only the first element equal to key by equals; a key not in the list changes
     * nothing.
     */
    public void deleteByKey(FilterModel key) {
        list.remove(key);
    }

    public void deleteOutfitByKey(FilterModel key) {
        outfitList.remove(key);
    }

    public void deleteCreateOutfitByKey(FilterModel key) {
        createOutfitList.remove(key);
    }

    public void deleteCategoryByKey(WardrobeModel key) {
        categoryList.remove(key);
    }
}
