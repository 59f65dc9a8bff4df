/*
 * Builds the APIService of a Retrofit on the given host. The scalars converter comes first, so a
 * Call<String> reads a plain-text body; every other reply is read by Gson.
 */
package com.ac.vip.xtream.player.remote;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetroClass {

    public static APIService getAPIService(String hostUrl) {
        return new Retrofit.Builder()
                .baseUrl(hostUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIService.class);
    }
}
