package com.qihoo360.ilauncher.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;

import localserver.LocalServer;
import localserver.RingtoneRoutes;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppstoreLauncher;
import unnamed.ResultPage;
import unnamed.Ring;
import unnamed.RingJsonParser;

/**
 * The online lists as the ringtone screens request and parse them (AppstoreLauncher, ResultPage,
 * RingJsonParser) against the local ringtone route: paging, order and the category lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RingtoneListRouteTest {

    private AppstoreLauncher store;

    @Before
    public void setUp() {
        RingtoneRoutes.register(LocalServer.start());
        store = new AppstoreLauncher(RuntimeEnvironment.getApplication(), "360iLauncher");
    }

    @Test
    public void featuredListPagesUntilTheLastPage() {
        ResultPage page = ResultPage.parse(store.getHotListUrl(0, 5));
        assertEquals(5, page.total);
        assertFalse(page.finished);
        // Most downloaded first.
        assertTrue(page.items.get(0).getDownloadCount() >= page.items.get(1).getDownloadCount());
        while (!page.finished) {
            page.merge(ResultPage.parse(store.getHotListUrl(page.total, 5)));
        }
        assertEquals(45, page.total);
        assertEquals(45, page.items.size());
        assertTrue(page.items.get(0).getDownloadPath().endsWith(".wav"));
    }

    @Test
    public void newestAndRankListsComeInTheirOrder() {
        ArrayList<Ring> newest = ResultPage.parse(store.getNewListUrl(0, 20)).items;
        assertEquals("Guitar Riff", newest.get(0).getTitle());
        ArrayList<Ring> rank = ResultPage.parse(store.getRankListUrl(0, 3)).items;
        assertEquals("Morning Bell", rank.get(0).getTitle());
        assertEquals(3, rank.size());
    }

    @Test
    public void categoryOverviewLeadsToEachCategorysLatestAndPopularLists() throws Exception {
        ArrayList<Ring> categories = RingJsonParser.parseRingCategories(new JSONObject(store.getMainUrl()));
        assertEquals(3, categories.size());
        assertEquals("Pop", categories.get(0).getName());
        String url = categories.get(0).getUrl();
        // resultCount 1 orders by rank (latest tab), 2 by downloads (popular tab).
        ResultPage latest = ResultPage.parse(store.getSortedListUrl(url, 0, 20, 1));
        ResultPage popular = ResultPage.parse(store.getSortedListUrl(url, 0, 20, 2));
        // Pop holds 25 rings: the first page of 20 is not the last.
        assertEquals(20, latest.total);
        assertEquals(20, popular.total);
        assertFalse(popular.finished);
        for (Ring r : popular.items) {
            assertEquals("pop", r.getTag());
        }
    }

    @Test
    public void aFailedRequestGivesNoPage() {
        // An unknown list answers 404: the signer gives null, and a non-JSON answer parses to null.
        assertNull(store.getSortedListUrl("http://ringtone.example/ring/none?x=1", 0, 20, 1));
        assertNull(ResultPage.parse("<html>busy</html>"));
    }
}
