package app.tv.handlers;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.home.adapter.OptionAdapter;
import app.util.AppConfig;

import com.belbezo.apptv.model.IptvChannel;
import com.belbezo.apptv.ui.LiveTvActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

public final class ChannelListUpdater implements Runnable {
  // 1=m3u-playlist 0=json-api, other=load M3U playlist
  public final Serializable payload;
  public final LiveTvActivity activity;
  /**
   * Decides whether adult categories are kept (always placed last), and is passed on to the M3U
   * parser and to the next updater.
   */
  public final boolean includeAdult;
  public final int mode;

  public ChannelListUpdater(LiveTvActivity context, Serializable data, boolean flag, int type) {
    mode = type;
    activity = context;
    payload = data;
    includeAdult = flag;
  }

  @Override
  public final void run() {
    LiveTvActivity activity = this.activity;
    Serializable payload = this.payload;
    boolean includeAdult = this.includeAdult;
    switch (mode) {
      // json-api
      case 0:
      if (activity.isFinishing()) return;
      // The payload must be the LinkedHashMap built by a loader, because the order of normal
      // categories comes from its insertion-ordered keySet.
      activity.channelsByCategory = (LinkedHashMap<String, List<IptvChannel>>) payload;

      // Separar categorias adult e normal
      activity.categories.clear();
      ArrayList<String> adultTemp = new ArrayList<>();

      for (String cat : activity.channelsByCategory.keySet()) {
        if (LiveTvActivity.isAdultContent(cat)) {
          if (includeAdult) adultTemp.add(cat);   // adiciona no fim
        } else {
          activity.categories.add(cat);            // normais primeiro
        }
      }
      activity.categories.addAll(adultTemp);

      // Canais "Todos"
      if (activity.channelsByCategory.containsKey("Todos")) {
        activity.allChannels = new ArrayList<>(activity.channelsByCategory.get("Todos"));
      } else {
        activity.allChannels = new ArrayList<>();
      }

      // Cleared and refilled in place, so the activity keeps the same visibleChannels list object.
      activity.visibleChannels.clear();
      activity.visibleChannels.addAll(activity.allChannels);

      activity.categoryAdapter.notifyDataSetChanged();
      activity.channelAdapter.setChannels(activity.visibleChannels);

      activity.loadingBar.setVisibility(View.GONE);

      // Auto-selecionar categoria Globo
      int autoSelectPos = -1;
      // The first name that contains globo, lowercased with the ROOT locale, wins. Because adult
      // categories sit at the end, a normal match is found before an adult one.
      for (int i = 0; i < activity.categories.size(); i++) {
        if (activity.categories.get(i).toLowerCase(Locale.ROOT).contains("globo")) {
          autoSelectPos = i;
          break;
        }
      }

      if (autoSelectPos >= 0) {
        String globoCategory = activity.categories.get(autoSelectPos);
        OptionAdapter catAdapter = activity.categoryAdapter;
        // Both the old and the new rows are notified so the highlight moves. When they are the
        // same position, that row is simply refreshed twice.
        int oldPos = catAdapter.selectedPosition;
        catAdapter.selectedPosition = autoSelectPos;
        catAdapter.notifyItemChanged(oldPos);
        catAdapter.notifyItemChanged(catAdapter.selectedPosition);
        activity.selectCategory(globoCategory);
        // The first entry of whatever visibleChannels holds after selectCategory is tuned. An
        // empty list tunes nothing.
        if (!activity.visibleChannels.isEmpty()) {
          IptvChannel first = activity.visibleChannels.get(0);
          activity.tuneToChannel(first, 0);
        }
      } else if (!activity.visibleChannels.isEmpty()) {
        IptvChannel first = activity.visibleChannels.get(0);
        activity.tuneToChannel(first, 0);
      }

      activity.showTutorialOnce();
      return;
      // m3u-playlist
      case 1:
      // Mode 1 repeats mode 0's steps line for line, so a change to one branch has to be made in
      // the other as well.
      if (activity.isFinishing()) return;
      activity.channelsByCategory = (LinkedHashMap<String, List<IptvChannel>>) payload;

      // Separar categorias adult e normal
      activity.categories.clear();
      ArrayList<String> adultCats = new ArrayList<>();

      for (String cat : activity.channelsByCategory.keySet()) {
        if (LiveTvActivity.isAdultContent(cat)) {
          if (includeAdult) {
            adultCats.add(cat);
          }
        } else {
          activity.categories.add(cat);
        }
      }
      activity.categories.addAll(adultCats);

      // Canais "Todos"
      if (activity.channelsByCategory.containsKey("Todos")) {
        activity.allChannels = new ArrayList<>(activity.channelsByCategory.get("Todos"));
      } else {
        activity.allChannels = new ArrayList<>();
      }

      activity.visibleChannels.clear();
      activity.visibleChannels.addAll(activity.allChannels);

      activity.categoryAdapter.notifyDataSetChanged();
      activity.channelAdapter.setChannels(activity.visibleChannels);

      activity.loadingBar.setVisibility(View.GONE);

      // Auto-selecionar categoria Globo
      int globoPos = -1;
      for (int i = 0; i < activity.categories.size(); i++) {
        if (activity.categories.get(i).toLowerCase(Locale.ROOT).contains("globo")) {
          globoPos = i;
          break;
        }
      }

      if (globoPos >= 0) {
        String globoCategory = activity.categories.get(globoPos);
        OptionAdapter catAdapter = activity.categoryAdapter;
        int oldPos = catAdapter.selectedPosition;
        catAdapter.selectedPosition = globoPos;
        catAdapter.notifyItemChanged(oldPos);
        catAdapter.notifyItemChanged(catAdapter.selectedPosition);
        activity.selectCategory(globoCategory);
        if (!activity.visibleChannels.isEmpty()) {
          IptvChannel first = activity.visibleChannels.get(0);
          activity.tuneToChannel(first, 0);
        }
      } else if (!activity.visibleChannels.isEmpty()) {
        IptvChannel first = activity.visibleChannels.get(0);
        activity.tuneToChannel(first, 0);
      }

      activity.showTutorialOnce();
      return;
      default:
      // In this mode the payload must be a String URL, and the task must run off the main thread,
      // because execute() blocks on the network.
      String playlistUrl = (String) payload;
      Handler mainHandler = activity.mainHandler;
      try {
          Log.d("LiveTvActivity", "Loading M3U from: " + playlistUrl);

          Request.Builder reqBuilder = new Request.Builder();
          reqBuilder.url(playlistUrl);
          reqBuilder.header("User-Agent", "Mozilla/5.0");
          Request request = reqBuilder.build();

          Response response = activity.httpClient.newCall(request).execute();
          if (response.isSuccessful() && response.body() != null) {
            LinkedHashMap<String, List<IptvChannel>> channelsByCategory;
            // Closed in finally, so a parse error releases the connection too.
            try {
              channelsByCategory = AppConfig.parseM3u(response.body().byteStream(), includeAdult);
            } finally {
              response.close();
            }

            // Marcar favoritos
            for (List<IptvChannel> channels : channelsByCategory.values()) {
              for (IptvChannel ch : channels) {
                // A channel is a favorite when its url is in the favorite_channels set. The empty
                // default means nothing is a favorite when the key is absent.
                ch.isFavorite = ((SharedPreferences) activity.favoritesStore.value)
                    .getStringSet("favorite_channels", new HashSet<>()).contains(ch.url);
              }
            }

            // The parsed map goes back to the main thread as mode 1, which does the UI work above.
            mainHandler.post(new ChannelListUpdater(activity, channelsByCategory, includeAdult, 1));

          } else {
            Log.e("LiveTvActivity", "M3U HTTP error: " + response.code());
            // Closed here because the finally block above only covers the successful path.
            response.close();
            mainHandler.post(new LiveTvTask(activity, 23));
          }
        } catch (Exception e) {
          // Any failure in building the request, the call or parsing ends here and posts the error
          // task to the main thread.
          Log.e("LiveTvActivity", "Error parsing M3U", e);
          mainHandler.post(new LiveTvTask(activity, 24));
        }
      return;
    }
  }
}
