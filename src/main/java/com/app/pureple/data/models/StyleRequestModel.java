/*
 * Carries a style request between the app and Firestore: toMap builds the document, and reading it
 * back goes through toObject on the public fields.
 */
package com.app.pureple.data.models;

import com.google.firebase.Timestamp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A user's request to have an outfit designed, kept in "stylerequest" under the requester's uid.
 */
public class StyleRequestModel implements Serializable {
    /**
     * getStyleRequests takes the user id from the document id, not from this field.
     */
    public String userid;
    public String username;
    public String requesttext;
    /**
     * A Firestore Timestamp, the field getStyleRequests orders by, newest first.
     */
    public Timestamp inserttime;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRequesttext() {
        return requesttext;
    }

    public void setRequesttext(String requesttext) {
        this.requesttext = requesttext;
    }

    public void setInserttime(Timestamp inserttime) {
        this.inserttime = inserttime;
    }

    /**
     * Keys equal the field names so toObject can rebuild the model; a null field is still put in
     * the map.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userid);
        map.put("username", username);
        map.put("requesttext", requesttext);
        map.put("inserttime", inserttime);
        return map;
    }
}
