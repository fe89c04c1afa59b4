/*
 * Carries a user's id, name, email, messaging token and community flag; toMap gives the map for
 * writing it, and getStyleRequests builds instances with only id and name set.
 */
package com.app.pureple.data.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A user document in "user"; toMap writes the fields under their lower-case names, which the
 * queries on "username" and "communitycreate" rely on.
 */
public class UserModel implements Serializable {
    public String userid;
    public String username;
    public String email;
    public String fcmtoken;
    /**
     * Primitive, so it is false unless set and is never null in toMap.
     */
    public boolean communitycreate;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFcmtoken(String fcmtoken) {
        this.fcmtoken = fcmtoken;
    }

    public boolean isCommunitycreate() {
        return communitycreate;
    }

    /**
     * Every field is put even when null, e.g. a model with only userid and username set yields
     * null email and fcmtoken and false communitycreate.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userid);
        map.put("username", username);
        map.put("email", email);
        map.put("fcmtoken", fcmtoken);
        map.put("communitycreate", communitycreate);
        return map;
    }
}
