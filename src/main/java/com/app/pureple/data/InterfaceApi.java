package com.app.pureple.data;

import com.app.pureple.data.models.PushNotificationModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The push endpoint: generatePush sends {topic, title, body} to a topic, push sends a payload to a
 * token or topic. Both post JSON.
 */
public interface InterfaceApi {
    /**
     * No leading slash, so both paths resolve under the base URL's path.
     */
    @POST("generatePush")
    Call<PushNotificationModel> generatePush(@Body Map<String, String> data);

    @POST("push")
    Call<PushNotificationModel> push(@Body PushNotificationModel model);
}
