/*
 * Holds a push notification: a recipient string and a body carrying the message text.
 */
package com.app.pureple.data.models;

import java.io.Serializable;

public class PushNotificationModel implements Serializable {
    public body data;
    public String to;

    public void setData(body data) {
        this.data = data;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public body getData() {
        return data;
    }

    public String getTo() {
        return to;
    }

    /**
     * body is a non-static inner class, so each instance needs an enclosing PushNotificationModel.
     */
    public class body {
        public String message;
    }
}
