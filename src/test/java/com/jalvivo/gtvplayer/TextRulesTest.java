/*
 * Pins down the text helpers with fixed inputs: list serialising round trips, regex extraction,
 * map lookup with defaults, query formatting and parsing, base links and link resolution. The last
 * test reads Prefs back through several Prefs objects and the raw SharedPreferences file, so it
 * checks where values are stored, not only what is returned.
 */
package com.jalvivo.gtvplayer;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {
    @Test
    public void listRoundTripAndExtract() {
        HashMap a = new HashMap(), b = new HashMap();
        a.put("", "http://h/a.m3u8");
        // The quote, comma and brackets force escaping in the list text.
        b.put("t", "x\"y,[]");
        ArrayList list = new ArrayList(Arrays.asList(a, b));
        assertEquals(list, TextUtils.parseList(TextUtils.asString(list)));
        assertTrue(TextUtils.parseList("").isEmpty());
        // Text that is not a list and a lone object both give an empty list rather than an error.
        assertTrue(TextUtils.parseList("not a list").isEmpty());
        assertTrue(TextUtils.parseList("{}").isEmpty());

        // Group 1 of the first match: "42", not "7".
        assertEquals("42", TextUtils.extract("id=(\\d+)", "x id=42 id=7"));
        assertEquals("12", TextUtils.extract("\\d+", "ab12c3"));
        // The optional group did not take part, so the whole match "a" is returned.
        assertEquals("a", TextUtils.extract("a(b)?", "ac"));
        assertEquals("", TextUtils.extract("z", "abc"));

        a.put("l", list.subList(1, 2));
        assertEquals("x\"y,[]", TextUtils.lookup("t", "d", b));
        // A list value comes back as its JSON text, with the inner quote escaped.
        assertEquals("[{\"t\":\"x\\\"y,[]\"}]", TextUtils.lookup("l", "d", a));
        assertEquals("d", TextUtils.lookup("none", "d", b));
        assertEquals("d", TextUtils.lookup("t", "d", null));
    }

    @Test
    public void formatParseRoundTripAndLinks() {
        HashMap map = new HashMap();
        map.put("User-Agent", "a b/c?d#e");
        // The characters & = + %, plus a non-ASCII letter, must survive the trip through format
        // and parse.
        map.put("k&=", "x+y%z&w=ü");
        String query = MapFormatter.format(map);
        assertEquals(map, MetaParser.parse(query));
        // Everything up to "?" and the fragment after "#" are ignored.
        assertEquals(map, MetaParser.parse("http://h/p.m3u8?" + query + "#frag"));

        assertEquals("http://h:8080", TextUtils.baseUrl("http://h:8080/a/b?c=1"));
        assertEquals("https://h", TextUtils.baseUrl("https://h"));
        assertEquals("", TextUtils.baseUrl("no link"));
        assertEquals("http://h:8080/x/y.ts", UrlUtils.resolve(TextUtils.baseUrl("http://h:8080"), "x/y.ts"));
        assertEquals("http://h/x.ts", UrlUtils.resolve("http://h/a/b", "/x.ts"));
        assertEquals("https://o/z.mp4", UrlUtils.resolve("http://h/a", "https://o/z.mp4"));
    }

    @Test
    public void prefsReadAcrossFilesAndTypes() {
        Context ctx = RuntimeEnvironment.getApplication();
        String key = StringTable.decode("");
        Prefs app = new Prefs(ctx), named = new Prefs(ctx, key);
        assertEquals("d", app.getString(key, "d"));
        assertEquals(4, app.getInt(key, 4));
        // The value comes first and the key second.
        app.putInt(7, key);
        assertEquals(7, app.getInt(key, 0));
        // A stored int is also readable as the string "7".
        assertEquals("7", app.getString(key, ""));
        // A numeric group, once trimmed, is stored as the int 12.
        app.saveGroup(key, " 12 ");
        assertEquals(12, app.getInt(key, 0));
        app.saveGroup(key, "http://127.0.0.1:1/list");
        // A link is not a number, so getInt falls back to its default of 3.
        assertEquals(3, app.getInt(key, 3));
        assertEquals("http://127.0.0.1:1/list", Session.GetSession(new Prefs(ctx)));
        // The link lands in the default "<package>_preferences" file.
        assertEquals("http://127.0.0.1:1/list", ctx.getSharedPreferences(ctx.getPackageName() + "_preferences", 0).getString(key, ""));

        assertEquals("none", named.getString(key, "none"));
        named.saveGroup(key, "[]");
        assertEquals("[]", new Prefs(ctx, key).getString(key, ""));
        // Saving in the named file leaves the app file's value unchanged.
        assertEquals("http://127.0.0.1:1/list", app.getString(key, ""));
    }
}
