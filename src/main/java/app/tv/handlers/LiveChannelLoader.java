/*
 * Background loader for a Player API source. It first fetches the category map, then requests the
 * live streams and parses the JSON body with the category, name, language, country and adult
 * filters. It then marks favorites from the saved URLs. The result is posted to the main handler
 * as a ChannelListUpdater in mode 0. HTTP errors and exceptions post a LiveTvTask instead, so the
 * UI gets one follow-up task either way.
 */
package app.tv.handlers;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import app.util.AppConfig;

import com.belbezo.apptv.model.IptvChannel;
import com.belbezo.apptv.ui.LiveTvActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public final class LiveChannelLoader implements Runnable {
  public final LiveTvActivity activity;
  public final String playlistUrl;
  public final String categoryFilter;
  public final String nameFilter;
  public final String languageFilter;
  public final String countryFilter;
  public final boolean showAdult;

  public LiveChannelLoader(LiveTvActivity context, String url, String category, String name, String lang, String country, boolean adult) {
    activity = context;
    playlistUrl = url;
    categoryFilter = category;
    nameFilter = name;
    languageFilter = lang;
    countryFilter = country;
    showAdult = adult;
  }

  @Override
  public final void run() {
    LiveTvActivity activity = this.activity;
    String playlistUrl = this.playlistUrl;
    String categoryFilter = this.categoryFilter;
    String nameFilter = this.nameFilter;
    String languageFilter = this.languageFilter;
    String countryFilter = this.countryFilter;
    boolean showAdult = this.showAdult;
    Handler mainHandler = activity.mainHandler;
    // fetchCategories also blocks on the network. If it fails, the stream request is skipped and
    // control goes straight to the catch.
    try {
      // 1) Carrega categorias antes dos canais
      HashMap adultMap = LiveTvActivity.fetchCategories(activity.httpClient, playlistUrl);

      // 2) Player API
      Log.d("LiveTvActivity", "Loading PlayerApi from: " + playlistUrl);
      Request.Builder reqBuilder = new Request.Builder();
      // The action is appended with an ampersand, so playlistUrl must already contain a query
      // string.
      reqBuilder.url(playlistUrl + "&action=get_live_streams");
      reqBuilder.header("User-Agent", "Mozilla/5.0");
      Request request = reqBuilder.build();

      Response response = activity.httpClient.newCall(request).execute();
      if (response.isSuccessful() && response.body() != null) {
        LinkedHashMap<String, List<IptvChannel>> channelsByCategory;
        // Closed in finally, so a parse error releases the connection too.
        try {
          channelsByCategory =
              AppConfig.parsePlayerApiStreams(response.body().byteStream(), adultMap, categoryFilter, nameFilter, languageFilter, countryFilter, showAdult);
        } finally {
          response.close();
        }

        // Marcar favoritos para todos os canais
        for (List<IptvChannel> channels : channelsByCategory.values()) {
          for (IptvChannel ch : channels) {
            // A channel is a favorite when its url is in the saved favorite_channels set. A
            // missing key means none are favorites.
            ch.isFavorite = ((SharedPreferences) activity.favoritesStore.value)
                .getStringSet("favorite_channels", new HashSet<>()).contains(ch.url);
          }
        }

        mainHandler.post(new ChannelListUpdater(activity, channelsByCategory, showAdult, 0));

      } else {
        Log.e("LiveTvActivity", "PlayerApi HTTP error: " + response.code());
        // Closed here because the finally block above only covers the successful path.
        response.close();
        mainHandler.post(new LiveTvTask(activity, 19));
      }
    } catch (Exception e) {
      // Any network, category or parse failure lands here and posts the error task to the main
      // thread.
      Log.e("LiveTvActivity", "Error parsing M3U", e);
      mainHandler.post(new LiveTvTask(activity, 20));
    }
  }
}
