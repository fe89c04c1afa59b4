/*
 * Lazily builds one Retrofit client with a Gson converter and hands out InterfaceApi proxies from
 * it. Its base URL comes from a string resource read through the App singleton.
 */
package com.app.pureple.data;

import com.app.pureple.R;
import com.app.pureple.utils.App;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the push endpoint; its base URL is the push_base_url setting.
 */
public class Injector {
    private static Retrofit retrofit;

    private static Retrofit provideRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(App.getInstance().getString(R.string.push_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Each call creates a new proxy; both provide methods use the same client and interface.
     */
    public static InterfaceApi provideApi() {
        return provideRetrofit().create(InterfaceApi.class);
    }

    public static InterfaceApi provideFirebaseApi() {
        return provideRetrofit().create(InterfaceApi.class);
    }
}
