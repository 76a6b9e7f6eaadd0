/*
 * Retrofit callback for SeriesDetailFragment with two roles chosen by mode. In mode 0 it stores a
 * HomeResponse in the activity-scoped HomeStateViewModel, refreshes continue watching, and ignores
 * failures. In any other mode it fills the detail screen from a SeriesDetail: hero image and logo
 * or title, badges and text, play label, trailer, seasons and related lists. It then wires D-pad
 * targets for the play row and focuses the play button. Each path checks that the fragment still
 * has an activity before touching views.
 */
package app.tv.handlers;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.home.adapter.RelatedAdapter;
import app.home.adapter.SeasonAdapter;
import androidx.lifecycle.ViewModelProvider;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.util.AppConfig;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.HomeResponse;
import com.belbezo.apptv.model.MovieDetail;
import com.belbezo.apptv.model.SeriesDetail;
import com.belbezo.apptv.ui.HomeStateViewModel;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SeriesDetailCallback implements Callback {
  // 0=home response cache (failure ignored), other=series detail load
  public final SeriesDetailFragment fragment;
  public final int mode;

  public SeriesDetailCallback(SeriesDetailFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public final void onFailure(Call call, Throwable t) {
    // Java matches case 0 even though it comes after default. Case 0 has no body, so a failed home
    // request shows nothing.
    switch (mode) {
      default:
        SeriesDetailFragment fragment = this.fragment;
        // No toast is shown when the fragment has no activity, for example after it has been
        // detached.
        if (fragment.getActivity() != null) {
          Toast.makeText(fragment.getActivity(), R.string.err_network, Toast.LENGTH_SHORT).show();
        }
        return;
      case 0:
    }
  }
  @Override
  public final void onResponse(Call call, Response response) {
    switch (mode) {
      default:
        SeriesDetailFragment fragment = this.fragment;
        // A reply that arrives after the fragment has lost its activity is dropped.
        if (fragment.getActivity() == null) return;
        if (response.isSuccessful() && response.body() != null) {
          SeriesDetail data = (SeriesDetail) response.body();
          // With an activity but no context, only continue watching is refreshed and no views are
          // filled.
          if (fragment.getContext() == null) {
            SeriesDetailFragment.refreshContinueWatching(fragment);
            return;
          }
          // Stored before the logo rewrite below, which writes the png URL back into this same
          // object.
          fragment.seriesDetail = data;
          fragment.progressBar.setVisibility(View.GONE);
          fragment.scrollView.setVisibility(View.VISIBLE);

          // The backdrop always loads, with a 400 ms crossfade, whether or not there is a logo.
          com.bumptech.glide.Glide.with(fragment)
              .load(data.backdrop)
              .centerCrop()
              .transition(DrawableTransitionOptions.withCrossFade(400))
              .into(fragment.heroImage);

          if (data.logo != null && !data.logo.isEmpty()) {
            // Converte logo SVG → PNG
            String logoUrl = data.logo;
            // Only a trailing .svg, in any letter case, is swapped. For example, logo.SVG becomes
            // logo.png, while logo.svg.jpg stays as it is.
            if (!TextUtils.isEmpty(logoUrl) && logoUrl.toLowerCase(Locale.US).endsWith(".svg")) {
              logoUrl = logoUrl.substring(0, logoUrl.length() - 4) + ".png";
            }
            fragment.seriesDetail.logo = logoUrl;

            // Set overlay size to 360x84 dp
            android.view.ViewGroup.LayoutParams lp = fragment.heroOverlay.getLayoutParams();
            // The dp sizes are turned into pixels with the display density. At density 2.0 the
            // overlay is 720 by 168 px.
            lp.width = Math.round(360 * fragment.getResources().getDisplayMetrics().density);
            lp.height = Math.round(84 * fragment.getResources().getDisplayMetrics().density);
            fragment.heroOverlay.setLayoutParams(lp);
            fragment.heroOverlay.setVisibility(View.VISIBLE);
            fragment.heroBackground.setVisibility(View.VISIBLE);
            // Cleared before the logo load starts, so an earlier image doesn't show while the new
            // one loads.
            fragment.heroBackground.setImageDrawable(null);
            fragment.detailPanel.setVisibility(View.VISIBLE);
            fragment.episodePanel.setVisibility(View.VISIBLE);

            // Cancela animação anterior
            if (fragment.focusAnimator != null) {
              // A running focus animation is cancelled and released before the new hero layout is
              // applied.
              fragment.focusAnimator.cancel();
              fragment.focusAnimator = null;
            }

            // Posted, so DetailScrollTask in mode 1 runs after the overlay's new size has been
            // laid out.
            fragment.heroOverlay.post(new DetailScrollTask(fragment, 1));

            fragment.heroTitle.setVisibility(View.GONE);

            // Carrega logo
            com.bumptech.glide.Glide.with(fragment)
                .load(logoUrl)
                .listener(new LogoFallbackListener(fragment, data, 1))
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(fragment.heroBackground);
          } else {
            // Sem logo: esconde background e overlay, mostra só o título
            fragment.resetFocusAnimation();
            // Without a logo, the title text replaces both hero image views.
            fragment.heroBackground.setVisibility(View.GONE);
            fragment.heroOverlay.setVisibility(View.GONE);
            fragment.heroTitle.setVisibility(View.VISIBLE);
            fragment.heroTitle.setText(data.title);
          }

          // Age Rating badge
          if (data.ageRating != null && data.ageRating.name != null) {
            // The badge is set only when the rating has a name. Otherwise titleText keeps whatever
            // it held before.
            fragment.titleText.setText(data.ageRating.name);
            float d = fragment.getResources().getDisplayMetrics().density;
            fragment.titleText.setBackground(AppConfig.createAgeRatingBackground(data.ageRating.name, d));
          }

          // Rating
          fragment.genreText.setText(String.valueOf(data.ratingAvg));

          // Seasons count
          int totalSeasons = data.seasons != null ? data.seasons.size() : 0;
          // The view names don't match what they show here: genreText gets the rating average,
          // ratingText the season count, durationText the description and synopsisText the genres.
          // Example: 1 season gives 1 Temporada, 3 give 3 Temporadas, and null or empty seasons
          // give 0 Temporadas.
          fragment.ratingText.setText(totalSeasons == 1 ? "1 Temporada" : totalSeasons + " Temporadas");

          // Year
          fragment.yearText.setText(String.valueOf(data.year));

          // Descrição
          fragment.durationText.setText(data.description != null ? data.description : "");

          // Synopsis: gêneros (não descrição)
          if (data.genres != null && !data.genres.isEmpty()) {
            ArrayList<String> genreNames = new ArrayList<>();
            for (SeriesDetail.Genre g : data.genres) {
              genreNames.add(g.name);
            }
            // Genre names are joined with a middle dot, so Drama and Crime become Drama · Crime.
            // With no genres the view is left as it was.
            fragment.synopsisText.setText(TextUtils.join(" · ", genreNames));
            fragment.synopsisText.setVisibility(View.VISIBLE);
          }

          // Play button label
          if (data.seasons != null && !data.seasons.isEmpty()) {
            SeriesDetail.Season firstSeason = data.seasons.get(0);
            if (firstSeason.episodes != null && !firstSeason.episodes.isEmpty()) {
              // Uses the first season and its first episode in list order. Season number 2 with
              // episode 5 gives Assistir T2-E5. The label is left unchanged when either list is
              // empty.
              fragment.playLabel.setText(String.format(Locale.US, "Assistir T%d-E%d", firstSeason.number, firstSeason.episodes.get(0).number));
            }
          }

          // Trailer
          if (data.trailerUrl != null && !data.trailerUrl.isEmpty()) {
            fragment.trailerUrl = data.trailerUrl;
            fragment.trailerTitle = data.title;
            // continueButton is shown, and serves as the trailer control, only when a trailer URL
            // exists.
            fragment.continueButton.setVisibility(View.VISIBLE);
          }

          if (data.seasons != null && !data.seasons.isEmpty()) {
            // Temporadas: só mostra se há mais de 1
            if (data.seasons.size() <= 1) {
              // A single season hides the season selector, but its episodes are still shown below.
              fragment.seasonsSection.setVisibility(View.GONE);
            } else {
              fragment.seasonsSection.setVisibility(View.VISIBLE);
              // Orientation 0 is horizontal, and the layout is not reversed.
              fragment.seasonsList.setLayoutManager(new LinearLayoutManager(fragment.getContext(), 0, false));
              fragment.seasonsList.setHasFixedSize(true);
              SeasonAdapter seasonAdapter = new SeasonAdapter(data.seasons, new RelatedItemClickListener(fragment));
              fragment.seasonsList.setAdapter(seasonAdapter);
              fragment.seasonsList.setNextFocusUpId(R.id.btn_play);
              fragment.seasonsList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
              fragment.seasonsList.addOnChildAttachStateChangeListener(new FocusNavigationBinder());
            }

            // Auto-select first season
            SeriesDetail.Season firstSeason = data.seasons.get(0);
            // showSeason runs for every non-empty season list, so the first season's episodes
            // appear even when the selector is hidden.
            fragment.showSeason(firstSeason);
          }

          // Relacionados
          if (data.related != null && !data.related.isEmpty()) {
            fragment.castSection.setVisibility(View.VISIBLE);
            fragment.castList.setLayoutManager(new GridFocusLayoutManager(fragment));
            fragment.castList.setHasFixedSize(true);
            // Related series items are copied field by field into MovieDetail.RelatedItem, so
            // RelatedAdapter can take them. A null age rating stays null.
            ArrayList<MovieDetail.RelatedItem> converted = new ArrayList<>();
            for (SeriesDetail.RelatedItem r : data.related) {
              MovieDetail.RelatedItem ri = new MovieDetail.RelatedItem();
              ri.id = r.id;
              ri.title = r.title;
              ri.poster = r.poster;
              ri.backdrop = r.backdrop;
              ri.backdropTitled = r.backdropTitled;
              ri.year = r.year;
              ri.type = r.type;
              ri.ratingAvg = r.ratingAvg;
              ri.premium = r.premium;
              // Convert SeriesDetail.AgeRating → MovieDetail.AgeRating
              if (r.ageRating != null) {
                MovieDetail.AgeRating ar = new MovieDetail.AgeRating();
                ar.id = r.ageRating.id;
                ar.name = r.ageRating.name;
                ar.slug = r.ageRating.slug;
                ar.minAge = r.ageRating.minAge;
                ar.color = r.ageRating.color;
                ri.ageRating = ar;
              }
              converted.add(ri);
            }
            fragment.castList.setAdapter(new RelatedAdapter(converted, new RelatedItemClickListener(fragment)));
            // Focus navigation: acima leva ao botão play
            fragment.castList.setNextFocusUpId(R.id.btn_play);
            fragment.castList.setDescendantFocusability(android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS);
            fragment.castList.addOnChildAttachStateChangeListener(new FocusAttachListener(1, fragment));
          }

          // Focus navigation: play button down depende da seção que segue
          int playDownId;
          // Down from the play row: with 3 seasons it goes to the season selector, and with none
          // it goes to the related list.
          if (data.seasons != null && data.seasons.size() > 1) {
            playDownId = R.id.seasons_list;
          } else if (data.seasons == null || data.seasons.isEmpty()) {
            playDownId = R.id.cast_list;
          } else {
            // One season: its list is hidden, so down goes to the episodes.
            playDownId = R.id.episodes_list;
          }
          fragment.playButton.setNextFocusDownId(playDownId);
          fragment.continueButton.setNextFocusDownId(playDownId);
          fragment.trailerContainer.setNextFocusDownId(playDownId);

          // Focus play button
          fragment.playButton.requestFocus();
          // Called after focus is set, so continue watching is refreshed on top of the fully built
          // screen.
          SeriesDetailFragment.refreshContinueWatching(fragment);
        } else {
          // An HTTP error or an empty body shows the network toast. The fragment is known to have
          // an activity at this point.
          Toast.makeText(fragment.getActivity(), R.string.err_network, Toast.LENGTH_SHORT).show();
        }
        return;
      case 0:
        SeriesDetailFragment fragment2 = this.fragment;
        // Cached only when the fragment has an activity and the reply has a body. Otherwise
        // nothing happens.
        if (fragment2.getActivity() != null && response.isSuccessful() && response.body() != null) {
          FragmentActivity activity = fragment2.requireActivity();
          // The view model is scoped to the activity, so the cached response is shared with the
          // activity's other fragments.
          HomeStateViewModel vm = (HomeStateViewModel) new ViewModelProvider(activity).get(HomeStateViewModel.class);
          vm.cachedHomeResponse = (HomeResponse) response.body();
          SeriesDetailFragment.refreshContinueWatching(fragment2);
        }
    }
  }
}
