/*
 * Holds one shared post: the sharer's id and name, the target's id and name, the image URL, a
 * Firebase Timestamp, a path, a list of likes, and the isLike and isSharer flags. toMap returns
 * only the sharing fields, and getSharedForName falls back to the sharer's name.
 */
package com.app.pureple.data.models;

import com.google.firebase.Timestamp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityModel implements Serializable {
    public String id;
    public String sharerUserId;
    public String sharedForId;
    public String sharerUsername;
    public String sharedForName;
    public String imgUrl;
    public Timestamp inserttime;
    public String firebasepath;
    /**
     * Likes are kept as a list of strings, and setLikes stores the caller's list itself rather
     * than a copy.
     */
    public List<String> likes;
    /**
     * isLike and isSharer are plain booleans that default to false, and neither is put in toMap.
     */
    public boolean isLike;
    public boolean isSharer;

    public String getId() {
        return id;
    }

    public String getSharerUserId() {
        return sharerUserId;
    }

    public void setSharerUserId(String sharerUserId) {
        this.sharerUserId = sharerUserId;
    }

    public String getSharedForId() {
        return sharedForId;
    }

    public void setSharedForId(String sharedForId) {
        this.sharedForId = sharedForId;
    }

    public String getSharerUsername() {
        return sharerUsername;
    }

    public void setSharerUsername(String sharerUsername) {
        this.sharerUsername = sharerUsername;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Timestamp getInserttime() {
        return inserttime;
    }

    public String getFirebasepath() {
        return firebasepath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInserttime(Timestamp inserttime) {
        this.inserttime = inserttime;
    }

    public void setFirebasepath(String firebasepath) {
        this.firebasepath = firebasepath;
    }

    public void setLikes(List<String> likes) {
        this.likes = likes;
    }

    public List<String> getLikes() {
        return likes;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setSharedForName(String sharedForName) {
        this.sharedForName = sharedForName;
    }

    public void setSharer(boolean sharer) {
        isSharer = sharer;
    }

    public boolean isSharer() {
        return isSharer;
    }

    /**
     * Builds a new map of six fields keyed by their field names. id, imgUrl, likes, isLike and
     * isSharer are left out.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("sharerUserId", sharerUserId);
        map.put("sharedForId", sharedForId);
        map.put("sharerUsername", sharerUsername);
        map.put("sharedForName", sharedForName);
        map.put("inserttime", inserttime);
        map.put("firebasepath", firebasepath);
        return map;
    }

    /**
     * Returns sharerUsername when sharedForName is null: with sharedForName null and
     * sharerUsername "u1", this returns "u1". The field itself stays null, so direct reads of it
     * and toMap do not get the fallback.
     */
    public String getSharedForName() {
        return sharedForName == null ? sharerUsername: sharedForName;
    }
}
