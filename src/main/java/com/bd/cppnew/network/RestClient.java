/*
 * Builds a Retrofit service with a Gson converter; each call makes a new Retrofit instance, and
 * none is cached.
 */
package com.bd.cppnew.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {
    /**
     * Retrofit rejects a base URL that does not end in a slash, and endpoint names resolve after
     * that slash.
     */
    private static final String BASE_URL = "http://donors.example/cpp/api/";

    public static ApiService getApiService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }
}
