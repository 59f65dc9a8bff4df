/*
 * Retrofit interface for the panel's player_api.php actions, resolved against the client's base
 * URL. Every call sends username and password as query parameters. The action is fixed in each
 * path, and category, series or stream ids are added as further parameters. Each method returns a
 * Call that does nothing until it is executed or enqueued.
 */
package com.ac.vip.xtream.player.remote;

import com.ac.vip.xtream.player.model.Channel;
import com.ac.vip.xtream.player.model.LiveCategory;
import com.ac.vip.xtream.player.model.Movie;
import com.ac.vip.xtream.player.model.ReplyEpg;
import com.ac.vip.xtream.player.model.UserResponse;
import com.ac.vip.xtream.player.model.VodCategory;
import com.ac.vip.xtream.player.model.serie.InfoSerie;
import com.ac.vip.xtream.player.model.serie.Serie;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIService {

    /**
     * With no action parameter the reply carries user_info, which maps into UserResponse; Retrofit
     * appends the query parameters after the trailing "?".
     */
    @GET("/player_api.php?")
    Call<UserResponse> authentification(@Query("username") String username, @Query("password") String password);

    //live Tv
    @GET("/player_api.php?action=get_live_categories")
    Call<List<LiveCategory>> get_live_categories(@Query("username") String username, @Query("password") String password);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null categoryId sends no
     * category_id at all.
     */
    @GET("/player_api.php?action=get_live_streams")
    Call<List<Channel>> get_live_streams(@Query("username") String username, @Query("password") String password, @Query("category_id") String categoryId);




    //Movie
    @GET("/player_api.php?action=get_vod_streams")
    Call<List<Movie>> get_vod_streams(@Query("username") String username, @Query("password") String password, @Query("category_id") String categoryId);

    /**
     * Reads the movie categories; their ids feed the categoryId of get_vod_streams.
     */
    @GET("/player_api.php?action=get_vod_categories")
    Call<List<VodCategory>> get_vod_categories(@Query("username") String username, @Query("password") String password);





    //Serie
    @GET("/player_api.php?action=get_series")
    Call<List<Serie>> get_series(@Query("username") String username, @Query("password") String password, @Query("category_id") String categoryId);

    /**
     * Series categories are read into the same VodCategory type as movie categories.
     */
    @GET("/player_api.php?action=get_series_categories")
    Call<List<VodCategory>> get_series_categories(@Query("username") String username, @Query("password") String password);


    /**
     * series_id selects one series, and the reply maps into InfoSerie with its seasons and
     * episodes.
     */
    @GET("/player_api.php?action=get_series_info")
    Call<InfoSerie> get_series_info(@Query("username") String username, @Query("password") String password, @Query("series_id") String series_id);



    //Epg
    @GET("/player_api.php?action=get_short_epg")
    Call<ReplyEpg> get_short_epg(@Query("username") String username, @Query("password") String password, @Query("stream_id") String stream_id);



   //Log
    @GET("/insertAuthLog.php?")
    Call<String> insertAuthLog(@Query("username") String username, @Query("host") String host);









}
