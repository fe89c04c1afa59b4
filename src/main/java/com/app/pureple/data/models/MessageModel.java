/*
 * Holds one message with its Firebase Timestamp, its text, and the sender's id and name, and is
 * Serializable.
 */
package com.app.pureple.data.models;

import com.google.firebase.Timestamp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MessageModel implements Serializable {
    public Timestamp inserttime;
    public String message;
    public String senderuserid;
    public String senderusername;

    /**
     * The setters only assign and check nothing, so a message can be built with any field left
     * null.
     */
    public void setInserttime(Timestamp inserttime) {
        this.inserttime = inserttime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSenderuserid(String senderuserid) {
        this.senderuserid = senderuserid;
    }

    public void setSenderusername(String senderusername) {
        this.senderusername = senderusername;
    }

    public Timestamp getInserttime() {
        return inserttime;
    }

    public String getMessage() {
        return message;
    }

    public String getSenderuserid() {
        return senderuserid;
    }

    public String getSenderusername() {
        return senderusername;
    }

    /**
     * Returns a new map with all four fields under keys equal to their field names. Null fields go
     * in as null values, since HashMap accepts them.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("inserttime", inserttime);
        map.put("message", message);
        map.put("senderuserid", senderuserid);
        map.put("senderusername", senderusername);
        return map;
    }

}
