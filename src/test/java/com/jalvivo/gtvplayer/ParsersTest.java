/*
 * Checks the page parsers, loaders, fetch helper, result builder and form poster against pages
 * from a LocalServer, so every read is a real local HTTP request. Field initialisers run for each
 * test instance, so each test has a fresh server, which close stops. Asserting on `requests` shows
 * how many calls each helper made and what it sent.
 */
package com.jalvivo.gtvplayer;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {
    /**
     * The links point at port 1 and are only parsed, never fetched. The ftp link and the bare .mp3
     * and .tsx texts are the ones ResultBuilder is expected to drop.
     */
    static final String PAGE = "<html><body><h1>News</h1><ul>"
            + "<li><a href=\"http://127.0.0.1:1/live/a.m3u8\">One</a></li>"
            + "<li><a href=\"https://127.0.0.1:1/v/b.mp4?t=1\">Two</a></li>"
            + "<li><a href=\"http://127.0.0.1:1/c.ts\">Three</a></li>"
            + "<li><a href=\"ftp://127.0.0.1:1/d.m3u8\">ftp</a> http://127.0.0.1:1/e.mp3 http://127.0.0.1:1/f.tsx</li>"
            + "</ul></body></html>";
    final LocalServer server = new LocalServer();
    final String link = server.url("/page");

    public ParsersTest() throws Exception {
        server.pages.put("/page", PAGE);
    }

    @After
    public void close() {
        server.close();
    }

    // Every selector is "", which jsoup rejects: each method's catch block (or the fallback it follows) gives an empty list.
    @Test
    public void subscriptionParserReadsServedPage() {
        // Five parser kinds, 0 to 4, each load one GET, which gives the count of 5 below.
        for (int k = 0; k <= 4; k++) {
            SubscriptionParser p = ParseTask.load(new SubscriptionParser(k), link);
            assertEquals(link, p.input);
            // body().text() joins text nodes with single spaces, so the bare link texts come out
            // inline.
            assertEquals("News One Two Three ftp http://127.0.0.1:1/e.mp3 http://127.0.0.1:1/f.tsx", p.root.body().text());
            assertTrue(p.root.html().contains("a.m3u8"));
            assertEquals(List.of(), p.parseByKind(""));
            assertEquals(List.of(), p.collectEntries());
            assertEquals(List.of(), p.parseWithFallback(""));
            assertEquals(List.of(), p.parseWithSeparator("", link));
            assertEquals(List.of(), p.parseSubscriptions());
            assertEquals("", p.title);
        }
        assertEquals(5, server.requests.stream().filter("GET /page "::equals).count());
        // With every marker "", decoding finds no chunk and yields one NUL char; parseMeta finds no group 1.
        assertEquals("\0", SubscriptionParser.decodeText(PAGE));
        assertEquals("\0", SuggestionLoader.decodeText(PAGE));
        assertTrue(SuggestionLoader.parseMeta(PAGE).isEmpty());
    }

    @Test
    public void suggestionLoaderReadsServedPage() {
        server.pages.put("/json", "{\"\":\"hi\"}");
        SuggestionLoader zero = LoadTask.load(new SuggestionLoader(0), link);
        assertTrue(zero.document.body().text().startsWith("News One Two Three"));
        // Mode 0 fetches with a GET and sends no body.
        assertEquals(List.of("GET /page "), server.requests);
        // Mode 1 posts its one variable ""="" and reads field "" of the JSON reply, spaced out by replaceAll("", " ").
        SuggestionLoader one = LoadTask.load(new SuggestionLoader(1), server.url("/json"));
        // Mode 1 sends a POST with the form body "=".
        assertEquals("POST /json =", server.requests.get(1));
        assertEquals("h i", one.document.body().text());
        // Blank selectors again: every list method ends in its catch block or loadResults, all empty.
        for (SuggestionLoader s : List.of(zero, one)) {
            assertEquals(List.of(), s.collectResults(""));
            assertEquals(List.of(), s.collectItems());
            assertEquals(List.of(), s.buildResults(""));
            assertEquals(List.of(), s.loadResults());
            assertEquals("", s.nextToken);
        }
        // Still two requests: the list methods only read the loaded document.
        assertEquals(2, server.requests.size());
    }

    @Test
    public void fetchAndResultBuilder() throws Exception {
        HashMap blank = new HashMap();
        // The key is decode("") as it stands; the test expects the page to be returned unchanged.
        blank.put(StringDecoder.decode(""), "v");
        String content = HtmlSanitizer.process(link, blank);
        assertEquals(PAGE, content);
        // A 404 and a stopped server (below) both give "" rather than an exception.
        assertEquals("", HtmlSanitizer.process(server.url("/missing"), blank));
        LocalServer closed = new LocalServer();
        closed.close();
        assertEquals("", HtmlSanitizer.process(closed.url("/page"), blank));

        HashMap headers = new HashMap();
        headers.put("User-Agent", "a b");
        // The limit is 5, but only three links qualify. Headers follow the "|" separator,
        // URL-encoded, so a space becomes %20.
        List<Map> found = new ResultBuilder().build(content, "", "|", 5, headers);
        // Number, kind and link all go under key "", so the link (put last) is what an entry holds.
        assertEquals(List.of(Map.of("", "http://127.0.0.1:1/live/a.m3u8|User-Agent=a%20b"),
                Map.of("", "https://127.0.0.1:1/v/b.mp4?t=1|User-Agent=a%20b"),
                Map.of("", "http://127.0.0.1:1/c.ts|User-Agent=a%20b")), found);
        // With no headers, the link comes back bare, with no separator.
        assertEquals(Map.of("", "http://127.0.0.1:1/c.ts"),
                new ResultBuilder().build("x http://127.0.0.1:1/c.ts", "", "|", 0, new HashMap()).get(0));
    }

    @Test
    public void templateEngineRenderPostsForm() throws Exception {
        server.pages.put("/form", "reply");
        TemplateEngine engine = new TemplateEngine(server.url("/form?q=1"), null);
        // The parse is given a leading "?", the same form as a query cut from a link.
        engine.params = MetaParser.parse("?X-Test=1");
        HashMap fields = new HashMap();
        fields.put("name", "a b&c");
        assertEquals("reply", engine.render(fields));
        // The POST keeps the URL's query, and its body encodes a space as %20 and & as %26.
        assertEquals(List.of("POST /form?q=1 name=a%20b%26c"), server.requests);
    }
}
