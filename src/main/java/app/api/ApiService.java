/*
 * Declares the backend's HTTP endpoints as Retrofit calls. ApiClient turns this interface into a
 * live implementation whose requests pass through its interceptors, so no method here sets auth,
 * device or platform headers itself, apart from the ad-proof header on the streaming URL calls.
 * Paths have no leading slash, so they resolve against the configured base URL. The Gson converter
 * serializes Map and JsonObject bodies to JSON objects and parses typed responses into the model
 * classes. JsonObject returns leave the body untyped for the caller to read field by field.
 */
package app.api;

import com.belbezo.apptv.model.AdWatchCompleteResponse;
import com.belbezo.apptv.model.AdWatchStartResponse;
import com.belbezo.apptv.model.AvatarSection;
import com.belbezo.apptv.model.CatalogFiltersResponse;
import com.belbezo.apptv.model.CatalogPageResponse;
import com.belbezo.apptv.model.Comment;
import com.belbezo.apptv.model.CommentPageResponse;
import com.belbezo.apptv.model.ContentItem;
import com.belbezo.apptv.model.FavoriteItem;
import com.belbezo.apptv.model.FeaturedResponse;
import com.belbezo.apptv.model.FreeChannelsResponse;
import com.belbezo.apptv.model.GatewaysResponse;
import com.belbezo.apptv.model.HomeResponse;
import com.belbezo.apptv.model.IptvAccessResponse;
import com.belbezo.apptv.model.IptvInfoResponse;
import com.belbezo.apptv.model.MovieDetail;
import com.belbezo.apptv.model.PaymentStatusResponse;
import com.belbezo.apptv.model.PlanItem;
import com.belbezo.apptv.model.PlatformDetailResponse;
import com.belbezo.apptv.model.PlatformItem;
import com.belbezo.apptv.model.PollResponse;
import com.belbezo.apptv.model.Profile;
import com.belbezo.apptv.model.SearchResponse;
import com.belbezo.apptv.model.SearchSuggestion;
import com.belbezo.apptv.model.SeriesDetail;
import com.belbezo.apptv.model.StreamingVideoUrlResponse;
import com.belbezo.apptv.model.StreamingVideosResponse;
import com.belbezo.apptv.model.SubscribeResponse;
import com.belbezo.apptv.model.SubscriptionResponse;
import com.belbezo.apptv.model.Top10Response;
import com.belbezo.apptv.model.TvSessionResponse;
import com.belbezo.apptv.model.UserMeResponse;
import com.belbezo.apptv.model.VastAdResponse;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    // AUTH

    @POST("auth/tv/session")
    Call<TvSessionResponse> createTvSession(@Body Map<String, String> body);

    /**
     * Shares PollResponse with requestAuthToken, so both calls parse the same response shape; the
     * caller chooses the body keys.
     */
    @POST("auth/tv/poll")
    Call<PollResponse> pollTvSession(@Body Map<String, String> body);

    @POST("auth/token")
    Call<PollResponse> requestAuthToken(@Body Map<String, String> body);

    @GET("auth/me")
    Call<UserMeResponse> getMe();

    /**
     * Sends no body, so the request relies on the headers AuthInterceptor adds to identify the
     * client.
     */
    @POST("auth/logout")
    Call<JsonObject> logout();

    /**
     * The result is an untyped JsonObject, so the caller must pull any new token out of it and
     * store it.
     */
    @POST("auth/refresh")
    Call<JsonObject> refreshAuth(@Body Map<String, String> body);

    // PROFILES

    @GET("profiles")
    Call<List<Profile>> getProfiles();

    /**
     * An int path value is always present, so getProfile(7) requests profiles/7.
     */
    @GET("profiles/{id}")
    Call<Profile> getProfile(@Path("id") int id);

    @POST("profiles")
    Call<Profile> createProfile(@Body Map<String, Object> body);

    /**
     * Takes a JsonObject body, unlike createProfile's Map, but both go out as a JSON object.
     */
    @PUT("profiles/{id}")
    Call<Profile> updateProfile(@Path("id") int id, @Body com.google.gson.JsonObject body);

    @DELETE("profiles/{id}")
    Call<com.google.gson.JsonObject> deleteProfile(@Path("id") int id);

    @POST("profiles/check-username")
    Call<com.google.gson.JsonObject> checkUsername(@Body Map<String, Object> body);

    // HOME

    @GET("home")
    Call<HomeResponse> getHome(@Query("profile_id") Integer profileId,
                        @Query("limit") int limit, @Query("kids") Boolean kids);

    /**
     * Retrofit leaves a null query value out of the URL. So getTop10(null) requests plain
     * home/top10, while getTop10(true) adds kids=true.
     */
    @GET("home/top10")
    Call<Top10Response> getTop10(@Query("kids") Boolean kids);

    @GET("home/featured")
    Call<FeaturedResponse> getFeatured(@Query("kids") Boolean kids);

    // CATALOG

    @GET("catalog/movies")
    Call<CatalogPageResponse> getMovieCatalog(
            @Query("genre_id") Integer genreId,
            @Query("page") int page,
            @Query("per_page") int perPage,
            @Query("kids") Boolean kids);

    /**
     * Shares the parameter list of the other catalog calls. For example, getSeriesCatalog(null, 2,
     * 24, false) requests catalog/series?page=2&per_page=24&kids=false, with genre_id dropped
     * because it is null.
     */
    @GET("catalog/series")
    Call<CatalogPageResponse> getSeriesCatalog(
            @Query("genre_id") Integer genreId,
            @Query("page") int page,
            @Query("per_page") int perPage,
            @Query("kids") Boolean kids);

    @GET("catalog/animes")
    Call<CatalogPageResponse> getAnimeCatalog(
            @Query("genre_id") Integer genreId,
            @Query("page") int page,
            @Query("per_page") int perPage,
            @Query("kids") Boolean kids);

    /**
     * Only the path differs from the per-type catalog calls, and the response is parsed into the
     * same CatalogPageResponse.
     */
    @GET("catalog/all")
    Call<CatalogPageResponse> getAllCatalog(
            @Query("genre_id") Integer genreId,
            @Query("page") int page,
            @Query("per_page") int perPage,
            @Query("kids") Boolean kids);

    /**
     * Takes no filters of its own; the response presumably supplies the values passed back as
     * genre_id above.
     */
    @GET("catalog/filters")
    Call<CatalogFiltersResponse> getCatalogFilters();

    // MOVIES

    @GET("movies/{id}")
    Call<MovieDetail> getMovieDetail(@Path("id") int id, @Query("kids") Boolean kids);

    // SERIES

    @GET("series/{id}")
    Call<SeriesDetail> getSeriesDetail(@Path("id") int id, @Query("kids") Boolean kids);

    // ANIMES

    @GET("animes/{id}")
    Call<SeriesDetail> getAnimeDetail(@Path("id") int id, @Query("kids") Boolean kids);

    // SEARCH

    @GET("search")
    Call<SearchResponse> search(@Query("q") String q,
                                @Query("page") int page,
                                @Query("per_page") int perPage,
                                @Query("kids") Boolean kids);

    /**
     * Returns a bare JSON array parsed straight into a list, unlike the paged search call.
     */
    @GET("search/autocomplete")
    Call<List<SearchSuggestion>> searchAutocomplete(@Query("q") String q,
                                                     @Query("kids") Boolean kids);

    @GET("search/trending")
    Call<List<ContentItem>> getTrendingSearch(@Query("kids") Boolean kids);

    // FAVORITES

    @GET("profiles/{profile}/favorites")
    Call<List<FavoriteItem>> getFavorites(@Path("profile") int profileId);

    /**
     * The response is a raw JsonObject, so the resulting favorite state must be read from it by
     * key.
     */
    @POST("favorites/toggle")
    Call<com.google.gson.JsonObject> toggleFavorite(@Body Map<String, Object> body);

    // CONTINUE WATCHING

    @POST("continue-watching")
    Call<com.google.gson.JsonObject> saveContinueWatching(@Body Map<String, Object> body);

    /**
     * The profile ID goes in the path rather than the query, so it cannot be omitted.
     */
    @GET("profiles/{profile}/continue-watching")
    Call<List<ContentItem>> getContinueWatching(@Path("profile") int profileId);

    /**
     * deleteContinueWatching(4, "movie", 10) requests profiles/4/continue-watching/movie/10. The
     * type string is URL-encoded as one path segment, so a slash inside it is escaped rather than
     * adding a segment.
     */
    @DELETE("profiles/{profile}/continue-watching/{type}/{contentId}")
    Call<com.google.gson.JsonObject> deleteContinueWatching(
            @Path("profile") int profileId,
            @Path("type") String type,
            @Path("contentId") int contentId);

    // COMMENTS

    @GET("{type}/{id}/comments")
    Call<CommentPageResponse> getComments(
            @Path("type") String type,
            @Path("id") int id,
            @Query("page") int page);

    @POST("comments")
    Call<Comment> postComment(@Body Map<String, Object> body);

    /**
     * The comment ID goes in the path and the reaction details in the JSON body.
     */
    @POST("comments/{id}/react")
    Call<com.google.gson.JsonObject> reactToComment(@Path("id") int id, @Body Map<String, Object> body);

    // REPORTS

    @POST("reports")
    Call<com.google.gson.JsonObject> submitReport(@Body Map<String, Object> body);

    // AVATARS & APP CONFIG

    @GET("app/avatars")
    Call<List<AvatarSection>> getAvatars();

    /**
     * The settings object is decoded into a map of string keys to string values.
     */
    @GET("app/settings")
    Call<java.util.Map<String, String>> getAppSettings();

    @GET("app/vast-ads")
    Call<List<VastAdResponse>> getVastAds();

    // STREAMING URLS

    @GET("streaming/movies/{id}/video/{videoId}")
    Call<StreamingVideoUrlResponse> getMovieStreamingVideoUrl(
            @Path("id") int id,
            @Path("videoId") int videoId,
            @Query("device_id") String deviceId,
            @Query("profile_id") Integer profileId,
            @Query("device_name") String deviceName,
            @Query("device_type") String deviceType,
            @Query("platform") String platform,
            @Header("X-Ad-Proof") String adProof);

    /**
     * The parameter named id binds to {episodeId}. Any null device, profile or platform value
     * drops its query parameter, and a null adProof sends no X-Ad-Proof header.
     */
    @GET("streaming/episodes/{episodeId}/video/{videoId}")
    Call<StreamingVideoUrlResponse> getEpisodeStreamingVideoUrl(
            @Path("episodeId") int id,
            @Path("videoId") int videoId,
            @Query("device_id") String deviceId,
            @Query("profile_id") Integer profileId,
            @Query("device_name") String deviceName,
            @Query("device_type") String deviceType,
            @Query("platform") String platform,
            @Header("X-Ad-Proof") String adProof);

    /**
     * Lists a movie's videos; the chosen videoId is then passed to getMovieStreamingVideoUrl.
     */
    @GET("streaming/movies/{id}/videos")
    Call<StreamingVideosResponse> getMovieStreamingVideos(@Path("id") int id);

    /**
     * Episode counterpart of getMovieStreamingVideos, feeding getEpisodeStreamingVideoUrl.
     */
    @GET("streaming/episodes/{episodeId}/videos")
    Call<StreamingVideosResponse> getEpisodeStreamingVideos(@Path("episodeId") int episodeId);

    // SUBSCRIPTIONS
    @GET("subscriptions/plans")
    Call<java.util.List<com.belbezo.apptv.model.PlanItem>> getSubscriptionPlans();

    @GET("subscriptions/current")
    Call<com.belbezo.apptv.model.SubscriptionResponse> getCurrentSubscription();

    @POST("subscriptions/subscribe")
    Call<com.belbezo.apptv.model.SubscribeResponse> subscribe(@Body Map<String, Object> body);

    @GET("subscriptions/gateways")
    Call<com.belbezo.apptv.model.GatewaysResponse> getGateways();

    /**
     * The subscription ID is a String here, unlike the int IDs on the other endpoints.
     */
    @GET("subscriptions/{id}/payment-status")
    Call<com.belbezo.apptv.model.PaymentStatusResponse> getPaymentStatus(@Path("id") String subscriptionId);

    // ADS
    @POST("ads/watch/start")
    Call<com.belbezo.apptv.model.AdWatchStartResponse> startAdWatch(@Body Map<String, Object> body);

    /**
     * Pairs with startAdWatch; the caller builds both bodies.
     */
    @POST("ads/watch/complete")
    Call<com.belbezo.apptv.model.AdWatchCompleteResponse> completeAdWatch(@Body Map<String, Object> body);

    // PLATFORMS
    @GET("platforms")
    Call<List<PlatformItem>> getPlatforms();

    /**
     * getPlatformDetail(3, 1, 20, null) requests platforms/3?page=1&per_page=20.
     */
    @GET("platforms/{id}")
    Call<PlatformDetailResponse> getPlatformDetail(@Path("id") int id,
                                                    @Query("page") int page,
                                                    @Query("per_page") int perPage,
                                                    @Query("kids") Boolean kids);

    // IPTV
    @GET("iptv/access")
    Call<IptvAccessResponse> getIptvAccess();

    @GET("iptv/plus/info")
    Call<IptvInfoResponse> getIptvPlusInfo();

    /**
     * Shares IptvInfoResponse with getIptvPlusInfo; only the path differs.
     */
    @GET("iptv/premium/info")
    Call<IptvInfoResponse> getIptvPremiumInfo();

    @GET("free-channels")
    Call<FreeChannelsResponse> getFreeChannels();
}
