/*
 * Unit tests of `ShowsUnseen.markAsSeen`, built on a fixture parsed from JSON with Gson. Marking
 * an episode returns that episode and the ones listed before it, removes them from the show, and
 * drops a show whose list becomes empty.
 */
package com.obneza.zseries.model.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.obneza.zseries.model.show.Episode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ShowsUnseenTest {

    /**
     * Show 1 has unseen episodes 11, 12 and 13; show 2 has only 21. JUnit makes a new instance for
     * each test, so every test starts from this state.
     */
    private final ShowsUnseen unseen = new Gson().fromJson("{'shows':["
            + "{'id':1,'unseen':[{'id':11,'show':{'id':1}},{'id':12,'show':{'id':1}},{'id':13,'show':{'id':1}}]},"
            + "{'id':2,'unseen':[{'id':21,'show':{'id':2}}]}]}", ShowsUnseen.class);

    private Episode episode(long id, long show) {
        return new Gson().fromJson("{'id':" + id + ",'show':{'id':" + show + "}}", Episode.class);
    }

    private static List<Long> ids(List<Episode> episodes) {
        List<Long> ids = new ArrayList<>();
        for (Episode episode : episodes) {
            ids.add(episode.getId());
        }
        return ids;
    }

    @Test
    public void markingOneRemovesItWithTheEarlierOnes() {
        // Marking 12 returns 11 and 12, the marked episode and the one before it, and leaves only
        // 13 in show 1.
        assertEquals(List.of(11L, 12L), ids(unseen.markAsSeen(episode(12, 1))));
        assertEquals(List.of(13L), ids(unseen.getShows().get(0).getUnseen()));
    }

    @Test
    public void aShowWithNothingLeftIsDropped() {
        assertEquals(List.of(11L, 12L, 13L), ids(unseen.markAsSeen(episode(13, 1))));
        assertEquals(1, unseen.getShows().size());
        assertEquals(2, unseen.getShows().get(0).getId());
    }

    @Test
    public void anAbsentEpisodeDrainsItsShowAndAnUnknownShowChangesNothing() {
        // Episode 29 is not in show 2's list, yet all of that show's unseen episodes (here just
        // 21) are returned. Then an episode of show 9, which is not in the fixture, returns an
        // empty list and leaves show 1 in place.
        assertEquals(List.of(21L), ids(unseen.markAsSeen(episode(29, 2))));
        assertTrue(unseen.markAsSeen(episode(99, 9)).isEmpty());
        assertEquals(1, unseen.getShows().size());
    }
}
