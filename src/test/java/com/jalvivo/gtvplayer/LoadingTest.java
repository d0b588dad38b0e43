/*
 * Robolectric tests of how entries reach the lists screen over the network, each against a
 * LocalServer that serves set pages and records request lines. They cover a search link, appending
 * the next page on a fresh start, a single grouped entry that opens the player, every parser and
 * loader call site reaching onDataLoaded, and failures that leave the list empty. Each result is
 * read only after await or reaches confirms the background work has landed.
 */
package com.jalvivo.gtvplayer;

import static com.jalvivo.gtvplayer.ListsScreenTest.favourites;
import static com.jalvivo.gtvplayer.ListsScreenTest.shown;
import static com.jalvivo.gtvplayer.LocalServer.await;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalvivo.gtvplayer.Ui.Activities.AllLists;
import com.jalvivo.gtvplayer.Ui.Activities.GPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
    @Test
    public void searchFetchesTheQueryLinkAndShowsItsEntries() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // A JSON array of two named entries served at /find.
            server.pages.put("/find", "[{\"\":\"one\"},{\"\":\"two\"}]");
            AllLists lists = favourites(null);
            AllLists.search(lists, server.url("/find?q=x"));
            assertTrue(await(() -> lists.items.size() == 2));
            // A request line is recorded as method, path with its query, and a trailing space;
            // search fetches the given link as it is.
            assertEquals("GET /find?q=x ", server.requests.get(0));
            assertEquals(List.of("one", "two"), shown(lists));
        }
    }

    @Test
    public void loadMoreOnStartAppendsTheNextPage() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.pages.put("/more", "[{\"\":\"three\"}]");
            AllLists lists = favourites(null);
            // The next-page link is stored before onDataLoaded is called directly with one entry
            // and freshStart true. The screen then fetches /more and appends three after two.
            lists.prefs.saveGroup(StringTable.decode(""), server.url("/more"));
            lists.onDataLoaded("q", TextUtils.parseList("[{\"\":\"two\"}]"), true);
            assertTrue(await(() -> lists.items.size() == 2));
            assertEquals(List.of("two", "three"), shown(lists));
        }
    }

    @Test
    public void oneEntryHoldingAListOpensItsFirstSourceInThePlayer() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // One entry whose value is a list of two sources; the screen opens the first, a.m3u8,
            // in GPlayer and finishes.
            server.pages.put("/group", "[{\"\":[{\"\":\"http://127.0.0.1/a.m3u8\"},{\"\":\"http://127.0.0.1/b.m3u8\"}]}]");
            AllLists lists = favourites(null);
            AllLists.search(lists, server.url("/group"));
            assertTrue(await(lists::isFinishing));
            Intent next = ListsScreenTest.started(lists);
            assertEquals(GPlayer.class.getName(), next.getComponent().getClassName());
            assertEquals("http://127.0.0.1/a.m3u8", next.getDataString());
        }
    }

    /**
     * Runs the load, then waits until the screen's lastLoadedQuery equals query, which also serves
     * as the failure message.
     */
    static void reaches(AllLists lists, String query, Runnable load) throws InterruptedException {
        load.run();
        assertTrue(query, await(() -> query.equals(lists.lastLoadedQuery)));
    }

    /**
     * Builds a parser of the given kind whose callback is a ResultSink with freshStart true and
     * the given selector.
     */
    static SubscriptionParser parser(AllLists lists, int kind, int sink) {
        SubscriptionParser parser = new SubscriptionParser(kind);
        parser.callback = new ResultSink(lists, true, sink);
        return parser;
    }

    /**
     * Builds a loader the same way, with its own mode and sink selector.
     */
    static SuggestionLoader loader(AllLists lists, int mode, int sink) {
        SuggestionLoader loader = new SuggestionLoader(mode);
        loader.callback = new ResultSink(lists, true, sink);
        return loader;
    }

    // Each call site of dispatchSearch, built as it builds them.
    @Test
    public void everyParserCallSiteReachesOnDataLoaded() throws Exception {
        try (LocalServer server = new LocalServer()) {
            AllLists lists = favourites(null);
            // Every parser and loader gets a sink selector from 1 to 7, all inside the range
            // ResultSink forwards.
            SubscriptionParser p3 = parser(lists, 3, 1), p0 = parser(lists, 0, 2), p1 = parser(lists, 1, 3), p2 = parser(lists, 2, 5), p4 = parser(lists, 4, 7);
            SuggestionLoader l1 = loader(lists, 1, 4), l0 = loader(lists, 0, 6);
            // The array is sized 24 so task selectors can index it directly; only the eight slots
            // used get a server path.
            String[] link = new String[24];
            for (int i : new int[]{0, 1, 2, 7, 13, 15, 19, 23}) link[i] = server.url("/" + i);
            // Each line pairs a task and a listener with the selector numbers dispatchSearch uses.
            // It waits for that link to be loaded before the next one starts, so results from
            // different call sites cannot mix.
            reaches(lists, link[13], () -> Tasks.run(new ParseTask(13, p3, link[13]), new CompleteListener(p3, 7)));
            reaches(lists, link[0], () -> Tasks.run(new LoadTask(0, p0, link[0]), new DoneListener(p0, 1)));
            reaches(lists, link[1], () -> Tasks.run(new ParseTask(1, p1, link[1]), new FinishListener(p1, 9)));
            reaches(lists, link[23], () -> Tasks.run(new LoadTask(23, l1, link[23]), new DoneListener(l1, 20)));
            reaches(lists, link[7], () -> Tasks.run(new ParseTask(7, p2, link[7]), new FinishListener(p2, 20)));
            reaches(lists, link[2], () -> Tasks.run(new LoadTask(2, l0, link[2]), new DoneListener(l0, 4)));
            reaches(lists, link[19], () -> Tasks.run(new ParseTask(19, p4, link[19]), new CompleteListener(p4, 14)));
            // /15 is given a page, so the fetch has one entry, fetched, to show.
            server.pages.put("/15", "[{\"\":\"fetched\"}]");
            // Every Network field is set before the fetch. Its listener is a ResultSink with
            // selector 0 and its handler posts to the main looper.
            Network request = new Network();
            request.url = "";
            request.headers = new HashMap<>();
            request.formData = new HashMap<>();
            request.responses = new ArrayList<>();
            request.handler = new Handler(Looper.getMainLooper());
            request.body = "";
            request.listener = new ResultSink(lists, true, 0);
            reaches(lists, link[15], () -> new Thread(new FetchTask(15, request, link[15])).start());
            assertEquals(List.of("fetched"), shown(lists));
            // startSearch appends the query to apiUrl, so the request is /api?q=news and the
            // results arrive under news.
            lists.apiUrl = server.url("/api?q=");
            reaches(lists, "news", () -> lists.startSearch("news"));
            // SuggestionLoader(1) builds its document from its template: it posts a form to /23.
            for (String path : new String[]{"GET /13", "GET /1", "GET /7", "GET /19", "GET /0", "GET /2", "GET /15", "GET /api?q=news", "POST /23"})
                assertTrue(path, server.requests.toString().contains(path + " "));
        }
    }

    @Test
    public void aFailingFetchOrAnEmptyBodyShowsNoChannels() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // A server closed right after giving out its address yields a link whose connection is
            // refused.
            LocalServer closed = new LocalServer();
            String refused = closed.url("/x");
            closed.close();
            server.pages.put("/empty", "");
            // Three failures are tried: a refused connection, a path with no page and an empty
            // body.
            for (String link : new String[]{refused, server.url("/missing"), server.url("/empty")}) {
                // Each case starts from a screen with one stored entry, so an empty list shows the
                // failed load replaced it and the no-channels text appeared.
                AllLists lists = favourites("[{\"\":\"one\"}]");
                reaches(lists, link, () -> AllLists.search(lists, link));
                assertTrue(lists.items.isEmpty());
                assertEquals(View.VISIBLE, lists.noMatchesText.getVisibility());
            }
        }
    }
}
