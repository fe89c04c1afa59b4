/*
 * Plain holder for one SUGGESTION row: an id, a text field of entity ids and a like flag, mapped
 * by SuggestionDao.
 */
package com.app.pureple.data.entities;

/**
 * Entity mapped to table "SUGGESTION".
 */
public class Suggestion {

    private Long id;
    private String entityIds;
    /**
     * Boxed so null can stand for no value; SuggestionDao stores it as 1 or 0 and reads NULL back
     * as null.
     */
    private Boolean isLiked;

    public Suggestion() {
    }

    public Suggestion(Long id, String entityIds, Boolean isLiked) {
        this.id = id;
        this.entityIds = entityIds;
        this.isLiked = isLiked;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEntityIds() {
        return entityIds;
    }

    public void setEntityIds(String entityIds) {
        this.entityIds = entityIds;
    }

    public Boolean getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(Boolean isLiked) {
        this.isLiked = isLiked;
    }
}
