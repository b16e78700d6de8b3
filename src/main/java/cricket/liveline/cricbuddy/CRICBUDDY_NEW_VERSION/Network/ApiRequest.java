/*
 * Wraps one Retrofit service in a lazily built singleton. Each public method builds the Call for
 * an absolute URL passed through @Url and enqueues it, so the result reaches the caller only
 * through its Callback. Gson turns response JSON into the declared generic types and turns POST
 * bodies into JSON. An OkHttp interceptor may rewrite the scheme, host and port of each request
 * before it is sent, and a custom executor posts every callback to the main looper.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network;

import android.os.Handler;
import android.os.Looper;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.OddsData;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.PlayerMap;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.PlayerStatsBody;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.PlayerStatsResponse;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.PointTableObject;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.RFBody;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.RecentForm;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.ScorecardData;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.SeriesMap;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.SeriesMatchBody;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.SeriesMatchObject;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.SeriesSquadObject;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.Stats;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.StatsBody;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.TeamMap;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.VenueMap;
import cricket.liveline.cricbuddy.Model.Fixture;
import cricket.liveline.cricbuddy.Model.PlayerRanking;
import cricket.liveline.cricbuddy.Model.Series;
import cricket.liveline.cricbuddy.Model.TeamRanking;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's one REST client. Callers pass the full URL (and the body, for the POST calls) with
 * their own Callback; each call is enqueued at once, so a body is serialised before the method
 * returns. Callbacks run on the main thread.
 * The system property "api.host" (for example http://127.0.0.1:8080), read on every request,
 * sends the request to that scheme, host and port with its own path and query; unset, requests
 * go where the URL says.
 */
public class ApiRequest {

    /**
     * Built on the first getInstance call. That method holds the class lock, so concurrent first
     * calls still build a single client.
     */
    private static ApiRequest instance;
    /**
     * The Retrofit-generated implementation of Service. It is built once in the constructor and
     * shared by every call.
     */
    private final Service service;

    interface Service {
        @GET
        Call<Map<String, Map<String, List<Fixture>>>> getFixtures(@Url String url);

        @GET
        Call<Map<String, List<Series>>> loadSeries(@Url String url);

        @GET
        Call<List<PlayerRanking>> getPlayerRanking(@Url String url);

        @GET
        Call<List<TeamRanking>> getTeamRanking(@Url String url);

        @GET
        Call<List<ScorecardData>> getScorecard(@Url String url);

        @GET
        Call<Map<String, List<Map<String, OddsData>>>> getOdds(@Url String url);

        @GET
        Call<List<PlayerMap>> getPlayerMap(@Url String url);

        @GET
        Call<List<TeamMap>> getTeamMap(@Url String url);

        @GET
        Call<List<SeriesMap>> getSeriesMap(@Url String url);

        @GET
        Call<List<VenueMap>> getVenueMap(@Url String url);

        @POST
        Call<Map<String, List<SeriesMatchObject>>> getSeriesMatches2(@Body SeriesMatchBody body, @Url String url);

        @POST
        Call<List<PointTableObject>> getSeriesPointsTable2(@Body SeriesMatchBody body, @Url String url);

        @POST
        Call<List<SeriesSquadObject>> getSeriesSquads2(@Body SeriesMatchBody body, @Url String url);

        @POST
        Call<Map<String, Map<String, List<Stats>>>> getSeriesStats(@Body StatsBody body, @Url String url);

        @POST
        Call<PlayerStatsResponse> getPlayerStats(@Body PlayerStatsBody body, @Url String url);

        @POST
        Call<RecentForm> getRecentForm(@Body RFBody body, @Url String url);
    }

    /**
     * Private, so every instance comes from getInstance. The OkHttp client with the host-rewriting
     * interceptor is built first, and the Retrofit service is built on top of it.
     */
    private ApiRequest() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // The property is read on each request rather than once. Setting or
                        // clearing it therefore takes effect on the next call, even though the
                        // client was already built.
                        String apiHost = System.getProperty("api.host");
                        // A null or blank value leaves the request untouched. Surrounding spaces
                        // are trimmed before the value is parsed.
                        if (apiHost != null && !apiHost.trim().equals("")) {
                            // HttpUrl.get throws IllegalArgumentException when the trimmed value
                            // is not a well-formed http or https URL.
                            HttpUrl host = HttpUrl.get(apiHost.trim());
                            // Only the scheme, host and port come from the property; the path and
                            // query stay those of the original URL. HttpUrl gives the scheme's
                            // default port when the property names none, so the port is always
                            // replaced as well.
                            HttpUrl url = request.url().newBuilder()
                                    .scheme(host.scheme()).host(host.host()).port(host.port()).build();
                            // The method, headers and body of the original request are kept; only
                            // its URL changes.
                            request = request.newBuilder().url(url).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        // Retrofit requires a base URL, but every method here passes its own URL. The base is used
        // only to resolve a URL that is relative.
        service = new Retrofit.Builder()
                .baseUrl("https://ce-api-v1.appspot.com/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // What Retrofit itself does on Android; it does not detect Android under a JVM.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        // A new Handler is created for each callback. Its only job is to post the
                        // callback to the main looper's queue, where onResponse or onFailure runs
                        // once that looper processes it.
                        new Handler(Looper.getMainLooper()).post(runnable);
                    }
                })
                .build()
                .create(Service.class);
    }

    /**
     * Synchronized, so two threads making the first call at once cannot build two clients. Later
     * calls take the same lock as well.
     */
    public static synchronized ApiRequest getInstance() {
        if (instance == null)
            instance = new ApiRequest();
        return instance;
    }

    /**
     * Returns before the request completes, and the Call is not handed back. The parsed map or the
     * failure arrives later through the callback.
     */
    public void getFixtures(String url, Callback<Map<String, Map<String, List<Fixture>>>> callback) {
        service.getFixtures(url).enqueue(callback);
    }

    public void loadSeries(String url, Callback<Map<String, List<Series>>> callback) {
        service.loadSeries(url).enqueue(callback);
    }

    public void getPlayerRanking(String url, Callback<List<PlayerRanking>> callback) {
        service.getPlayerRanking(url).enqueue(callback);
    }

    public void getTeamRanking(String url, Callback<List<TeamRanking>> callback) {
        service.getTeamRanking(url).enqueue(callback);
    }

    public void getScorecard(String url, Callback<List<ScorecardData>> callback) {
        service.getScorecard(url).enqueue(callback);
    }

    public void getOdds(String url, Callback<Map<String, List<Map<String, OddsData>>>> callback) {
        service.getOdds(url).enqueue(callback);
    }

    public void getPlayerMap(String url, Callback<List<PlayerMap>> callback) {
        service.getPlayerMap(url).enqueue(callback);
    }

    public void getTeamMap(String url, Callback<List<TeamMap>> callback) {
        service.getTeamMap(url).enqueue(callback);
    }

    public void getSeriesMap(String url, Callback<List<SeriesMap>> callback) {
        service.getSeriesMap(url).enqueue(callback);
    }

    public void getVenueMap(String url, Callback<List<VenueMap>> callback) {
        service.getVenueMap(url).enqueue(callback);
    }

    /**
     * The parameter order is body, then URL, as in Service. The callback receives a map of string
     * keys to lists of SeriesMatchObject.
     */
    public void getSeriesMatches2(SeriesMatchBody body, String url, Callback<Map<String, List<SeriesMatchObject>>> callback) {
        service.getSeriesMatches2(body, url).enqueue(callback);
    }

    public void getSeriesPointsTable2(SeriesMatchBody body, String url, Callback<List<PointTableObject>> callback) {
        service.getSeriesPointsTable2(body, url).enqueue(callback);
    }

    public void getSeriesSquads2(SeriesMatchBody body, String url, Callback<List<SeriesSquadObject>> callback) {
        service.getSeriesSquads2(body, url).enqueue(callback);
    }

    public void getSeriesStats(StatsBody body, String url, Callback<Map<String, Map<String, List<Stats>>>> callback) {
        service.getSeriesStats(body, url).enqueue(callback);
    }

    /**
     * Unlike the list- and map-typed calls, the response is parsed into a single
     * PlayerStatsResponse object.
     */
    public void getPlayerStats(PlayerStatsBody body, String url, Callback<PlayerStatsResponse> callback) {
        service.getPlayerStats(body, url).enqueue(callback);
    }

    public void getRecentForm(RFBody body, String url, Callback<RecentForm> callback) {
        service.getRecentForm(body, url).enqueue(callback);
    }
}
