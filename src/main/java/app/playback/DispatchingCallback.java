/*
 * Combines four callback interfaces in one class and uses kind and the two untyped fields to pick
 * a job. handle forwards a result to target and then to argument, which is how LazyValue chains
 * its listeners. apply either runs a given statement and then purges events that reached 16
 * attempts, or loads events for a transport context across priority levels and attaches their
 * metadata. execute either deletes listed events or records drop counts, and playVideo builds a
 * playlist intent for a series episode. The fields are set once in the constructor, and each
 * method casts them to the types its branch expects.
 */
package app.playback;

import app.tv.handlers.VideoSelectionListener;
import app.tv.handlers.SeriesDetailFragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.drm.KeyRequestInfo;

import app.eventstore.SQLiteEventStore;
import app.eventstore.MetadataEntry;
import app.eventstore.PersistedEvent;
import app.eventstore.StoreConfig;
import app.eventstore.StoreFunction;
import app.metrics.DropReason;
import app.priority.PriorityLevel;
import app.provider.ValueSource;
import app.provider.ValueSourceHandler;
import app.storage.StorageTask;
import transport.TransportContext;
import app.transport.EventBuilder;

import com.belbezo.apptv.model.SeriesDetail;
import com.belbezo.apptv.ui.PlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sync.SyncRunner;

/**
 * Shared callback whose behaviour is selected by {@code kind}; {@code target} and
 * {@code argument} are interpreted differently for each kind.
 */
public final class DispatchingCallback implements ValueSourceHandler, VideoSelectionListener, StorageTask, StoreFunction {

	/**
	 * Picks the branch: 6 in apply and 3 in execute select the purge and delete branches, and any
	 * other value selects the default branch; handle and playVideo ignore it.
	 */
	public final int kind;
	public final Object target, argument;

	public DispatchingCallback(Object target, int kind, Object argument) {
		this.kind     = kind;
		this.target   = target;
		this.argument = argument;
	}

	/**
	 * Delivers one result to two handlers, target first. When target is itself an instance, as
	 * LazyValue.addListener builds it, the older handlers run before the newest one.
	 */
	@Override
	public void handle(ValueSource result) {
		((ValueSourceHandler) target).handle(result);
		((ValueSourceHandler) argument).handle(result);
	}

	@Override
	public Object apply(Object input) {
		switch (kind) {
			case 6: {
				SQLiteDatabase database = (SQLiteDatabase) input;
				SQLiteEventStore dispatcher = (SQLiteEventStore) target;
				// Runs the caller's statement before the purge, so its effect is already visible
				// to the count and delete below.
				database.compileStatement((String) argument).execute();

				// Counting per transport before the delete lets each dropped row be reported under
				// its transport name; e.g. three rows for one transport and one for another give
				// two recordDropped calls, with counts 3 and 1.
				try (Cursor cursor = database.rawQuery(
						"SELECT COUNT(*), transport_name FROM events WHERE "
								+ "num_attempts >= 16 GROUP BY transport_name",
						null)) {
					while (cursor.moveToNext()) {
						int count = cursor.getInt(0);
						String transportName = cursor.getString(1);
						dispatcher.recordDropped(count, DropReason.MAX_RETRIES_REACHED, transportName);
					}
				}

				// Uses the same 16-attempt threshold as the count above, so the deleted rows match
				// those just reported.
				database.compileStatement("DELETE FROM events WHERE num_attempts >= " + 16).
						execute();

				return null;
			}

			default: {
				SQLiteDatabase database = (SQLiteDatabase) input;
				SQLiteEventStore dispatcher = (SQLiteEventStore) target;
				StoreConfig config = dispatcher.config;
				int count = config.maxLoadCount;
				TransportContext destination = (TransportContext) argument;
				// First loads up to maxLoadCount events at the destination's own priority.
				List<PersistedEvent> events = dispatcher.loadEvents(database, destination, count);
				PriorityLevel[] levels = PriorityLevel.values();
				// Fill the remaining capacity with events of the other priority levels.
				for (var level : levels) {
					if (level == destination.priority) {
						continue;
					}

					// Recomputes the shortfall before each other level; e.g. maxLoadCount 100 with
					// 70 loaded asks the next level for 30, and once the list holds 100 the loop
					// stops.
					count = events.size();
					int remaining = config.maxLoadCount - count;
					if (remaining <= 0) {
						break;
					}

					events.addAll(dispatcher.loadEvents(database, destination.withPriority(level), remaining));
				}

				Map<Long, Set<MetadataEntry>> metadata = new HashMap<>();
				StringBuilder selection = new StringBuilder();
				selection.append("event_id IN (");

				long eventId;
				// Builds a comma-separated id list, e.g. ids 4, 9 and 12 give event_id IN
				// (4,9,12).
				for (var i = 0; i < events.size(); i++) {
					eventId = events.get(i).id;
					selection.append(eventId);
					if (i < events.size() - 1) {
						selection.append(',');
					}
				}

				selection.append(')');

				try (Cursor cursor = database.query("event_metadata",
						new String[]{"event_id", "name", "value"}, selection.toString(), null,
						null, null, null)) {
					while (cursor.moveToNext()) {
						long rowEventId = cursor.getLong(0);
						// Groups metadata rows by event id and creates each set the first time its
						// id appears.
						Set<MetadataEntry> entries = metadata.get(rowEventId);
						if (entries == null) {
							entries = new HashSet<>();
							metadata.put(rowEventId, entries);
						}

						entries.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
					}
				}

				// Rebuild each loaded event with its stored metadata attached.
				var iterator = events.listIterator();
				while (iterator.hasNext()) {
					PersistedEvent persisted = iterator.next();
					// Events with no metadata rows stay as loaded; the others are replaced in
					// place through the list iterator, so the list order is kept.
					if (!metadata.containsKey(persisted.id)) {
						continue;
					}

					EventBuilder builder = persisted.payload.toBuilder();
					long id = persisted.id;

					for (MetadataEntry entry : metadata.get(id)) {
						builder.addMetadata(entry.name, entry.value);
					}

					var rebuilt = builder.build();
					iterator.set(new PersistedEvent(id, persisted.context, rebuilt));
				}

				// Returns the same list, with entries that had metadata replaced by their rebuilt
				// events.
				return events;
			}
		}
	}

	/**
	 * Starts PlayerActivity for the bound episode. It resumes from the stored progress only when
	 * that episode is the fragment's current item, and otherwise starts at 0.
	 */
	@Override
	public void playVideo(int videoId, String audioType) {
		final SeriesDetailFragment self = (SeriesDetailFragment) target;
		final SeriesDetail.Episode episode = (SeriesDetail.Episode) argument;

		int resumePosition = 0;
		int kind = 0;

		if (self.currentEpisodeItem != null &&
		    self.currentEpisodeItem.episode != null &&
		    episode.id == self.currentEpisodeItem.episode.id) {
			resumePosition = self.currentEpisodeItem.progress;
		}

		int episodeId = episode.id;

		// Returns without starting playback when the fragment has no context or the season or
		// series data is not loaded.
		if (self.getContext() == null ||
		    self.selectedSeason == null ||
		    self.seriesDetail == null) {
			return;
		}
		// The title comes from the episode at selectedEpisodeIndex in the selected season, while
		// episode_id comes from the bound episode argument.
		SeriesDetail.Episode selectedEpisode = self.selectedSeason.episodes.get(self.selectedEpisodeIndex);
		Intent intent = new Intent(self.getContext(), PlayerActivity.class);
		intent.putExtra("video_id", videoId);
		intent.putExtra("episode_id", episodeId);
		intent.putExtra("title", "T" + self.selectedSeason.number + "-E" + selectedEpisode.number + " " + (selectedEpisode.title != null ? selectedEpisode.title : ""));
		intent.putExtra("content_type", self.contentType);
		intent.putExtra("content_id", self.seriesDetail.id);
		intent.putExtra("resume_position", resumePosition);
		intent.putExtra("audio_type", audioType);
		if (self.seriesDetail != null) {
			intent.putExtra("logo_url", self.seriesDetail.logo);
			intent.putExtra("description", self.seriesDetail.description);
		}

		ArrayList<Integer> ids = new ArrayList<>();
		ArrayList<String> titles = new ArrayList<>();
		ArrayList<Integer> seasonNums = new ArrayList<>();

		int currentIndex = 0;
		int counter = 0;

		// Flatten all seasons into one playlist and remember where the selected episode sits.
		for (SeriesDetail.Season se : self.seriesDetail.seasons) {
			if (se.episodes != null) {
				for (SeriesDetail.Episode ep : se.episodes) {
					ids.add(ep.id);
					titles.add("T" + se.number + "-E" + ep.number + " " + (ep.title != null ? ep.title : ""));
					seasonNums.add(se.number);

					if (se.id == self.selectedSeason.id) {
						if (ep.id == selectedEpisode.id) {
							currentIndex = counter;
						}
					}
					counter++;
				}
			}
		}

		int[] idsArray = new int[ids.size()];
		String[] titlesArray = new String[titles.size()];
		int[] seasonNumsArray = new int[seasonNums.size()];

		// Copies the boxed lists into primitive arrays for the intent extras; the three lists are
		// filled together, so they have equal length.
		kind = 0;
		while (kind < ids.size()) {
			idsArray[kind] = ids.get(kind);
			titlesArray[kind] = titles.get(kind);
			seasonNumsArray[kind] = seasonNums.get(kind);
			kind++;
		}

		intent.putExtra("episode_ids", idsArray);
		intent.putExtra("episode_titles", titlesArray);
		intent.putExtra("episode_season_numbers", seasonNumsArray);
		intent.putExtra("current_episode_index", currentIndex);

		self.startActivity(intent);

	}

	@Override
	public Object execute() {
		switch (kind) {
			case 3: {
				SyncRunner worker = (SyncRunner) target;
				SQLiteEventStore dispatcher = (SQLiteEventStore) worker.eventStore;
				Iterable events = (Iterable) argument;
				// An empty id collection returns before any SQL is built, so no statement with an
				// empty IN list is compiled.
				if (!events.iterator().hasNext()) {
					return null;
				}

				final var statement =
				    "DELETE FROM events WHERE _id in " + SQLiteEventStore.formatIdList(events);
				dispatcher.getDatabase().compileStatement(statement).execute();
				return null;
			}

			// Treats argument as a map from transport name to count and records each count in the
			// stats store as dropped for an invalid payload.
			default: {
				SyncRunner worker = (SyncRunner) target;
				HashMap<String, Integer> counts = (HashMap<String, Integer>) argument;
				Set<Map.Entry<String, Integer>> entries = counts.entrySet();

				for (var entry : entries) {
					long count             = ((Integer) entry.getValue()).intValue();
					DropReason reason      = DropReason.INVALID_PAYLOD;
					String name            = (String) entry.getKey();
					SQLiteEventStore statsStore  = (SQLiteEventStore) worker.statsStore;
					statsStore.recordDropped(count, reason, name);
				}

				return null;
			}
		}
	}
}
