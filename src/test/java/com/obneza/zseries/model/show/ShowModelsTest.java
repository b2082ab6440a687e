/*
 * Robolectric tests that log in against the test server and check the show models against real
 * data. The first test checks how `Season.from` groups the home screen's episodes by season. The
 * second checks that a `Show`, and an `Episode` inside a `Season`, come back intact after a
 * `Parcel` round trip. `episodesToWatch` pulls the episodes straight out of the home list once its
 * three rows have loaded. `throughParcel` writes an object and reads it back through its creator.
 * Copies are judged equal when their Gson JSON matches the original's.
 */
package com.obneza.zseries.model.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ListView;

import com.google.gson.Gson;
import com.obneza.zseries.R;
import com.obneza.zseries.ServerTestCase;
import com.obneza.zseries.ZSeriesApplication;
import com.obneza.zseries.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowModelsTest extends ServerTestCase {

    /** Home's episodes to watch: Breaking Code S02E02, Code Rouge S01E02, Kitchen Wars S01E03. */
    private static ArrayList<Episode> episodesToWatch(HomeActivity home) throws Exception {
        ListView list = (ListView) home.findViewById(R.id.list);
        // The list fills after an asynchronous fetch, so reading it before all three rows arrive
        // would return a short list.
        waitFor(() -> list.getCount() == 3);
        ArrayList<Episode> episodes = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            episodes.add((Episode) list.getItemAtPosition(i));
        }
        return episodes;
    }

    private static <T extends Parcelable> T throughParcel(T object, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        object.writeToParcel(parcel, 0);
        // Writing leaves the read position at the end of the data, so without rewinding the
        // creator would read from the end rather than from the start.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void seasonsGroupTheirEpisodesInOrder() throws Exception {
        ArrayList<Episode> episodes = episodesToWatch(login().get());

        List<Season> seasons = Season.from(episodes);
        assertEquals(2, seasons.size());
        assertEquals(1, seasons.get(0).getNumber());
        // The list order is Breaking Code S02E02, Code Rouge S01E02, Kitchen Wars S01E03, so
        // season 1 must hold items 1 and 2 in list order and come first, while season 2 holds only
        // item 0.
        assertEquals(List.of(episodes.get(1), episodes.get(2)), seasons.get(0).getEpisodes());
        assertEquals(2, seasons.get(1).getNumber());
        assertEquals(List.of(episodes.get(0)), seasons.get(1).getEpisodes());
    }

    @Test
    public void showEpisodeAndSeasonSurviveAParcel() throws Exception {
        HomeActivity home = login().get();
        Gson gson = new Gson();
        // The fourth show of the account, which the next assertion expects to be ended, archived
        // and to have two episodes remaining.
        Show show = ZSeriesApplication.get(home).getUser().getAccount().getShows().get(3);
        Show copy = throughParcel(show, Show.CREATOR);
        assertTrue(copy.isEnded() && copy.getUser().isArchived() && copy.getUser().getRemaining() == 2);
        assertEquals(gson.toJson(show), gson.toJson(copy));

        Episode episode = episodesToWatch(home).get(0);
        episode.setSeen(true);
        // The episode travels inside a Season, so this also checks that Season parcels its episode
        // list, including the seen flag set just above.
        Episode back = throughParcel(new Season(2, new ArrayList<>(List.of(episode))), Season.CREATOR).getEpisodes().get(0);
        assertTrue(back.isSeen() && back.getDate() != null);
        assertEquals(gson.toJson(episode), gson.toJson(back));
    }
}
