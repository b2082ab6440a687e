/*
 * Describes the server's REST API for Retrofit, which turns each method into an asynchronous HTTP
 * request whose arguments are sent as query parameters. Results arrive later on the given
 * Callback, either as the body converted to the declared type or as a failure. Several paths pair
 * a POST that sets a state with a DELETE on the same path that clears it.
 */
package com.obneza.zseries.data.rest;

import com.obneza.zseries.model.notification.EpisodesAvailable;
import com.obneza.zseries.model.show.Episodes;
import com.obneza.zseries.model.show.Shows;
import com.obneza.zseries.model.user.Planning;
import com.obneza.zseries.model.user.ShowsUnseen;
import com.obneza.zseries.model.user.wrapper.AccountWrapper;
import com.obneza.zseries.model.user.wrapper.TokenWrapper;

import retrofit.Callback;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface RestClient {

    /**
     * RestProvider passes Utils.md5(password) here rather than the raw password.
     */
    @POST("/members/auth")
    void login(@Query("login") String login, @Query("password") String password, Callback<TokenWrapper> callback);

    @POST("/members/destroy")
    void logout(Callback<Void> callback);

    @GET("/members/infos")
    void accountInfos(Callback<AccountWrapper> callback);

    /**
     * RestProvider always sends types as episode and auto_delete as true.
     */
    @GET("/members/notifications")
    void notifications(@Query("types") String types, @Query("auto_delete") boolean autoDelete, Callback<EpisodesAvailable> callback);

    @GET("/episodes/list")
    void episodesToWatch(Callback<ShowsUnseen> callback);

    @POST("/episodes/watched")
    void watch(@Query("id") long episodeId, Callback<Void> callback);

    @DELETE("/episodes/watched")
    void unwatch(@Query("id") long episodeId, Callback<Void> callback);

    /**
     * page and order are passed through as given; RestProvider always uses popularity.
     */
    @GET("/shows/search")
    void search(@Query("title") String title, @Query("page") int page, @Query("order") String order, Callback<Shows> callback);

    @GET("/shows/episodes")
    void episodes(@Query("id") long showId, Callback<Episodes> callback);

    @POST("/shows/show")
    void add(@Query("id") long showId, Callback<Void> callback);

    @DELETE("/shows/show")
    void remove(@Query("id") long showId, Callback<Void> callback);

    @POST("/shows/archive")
    void archive(@Query("id") long showId, Callback<Void> callback);

    @DELETE("/shows/archive")
    void unarchive(@Query("id") long showId, Callback<Void> callback);

    @GET("/planning/member")
    void planning(@Query("unseen") boolean unseenOnly, Callback<Planning> callback);

    /**
     * note is an int, so RestProvider casts its float rating before calling.
     */
    @POST("/episodes/note")
    void noteEpisode(@Query("id") long idEpisode, @Query("note") int rating, Callback<Void> callback);

    @POST("/shows/note")
    void noteShow(@Query("id") long idShow, @Query("note") int rating, Callback<Void> callback);
}
