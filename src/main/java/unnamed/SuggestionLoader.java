/*
 * Turns the jsoup Document held in document into lists of HashMap entries and, on one path, into a
 * single serialized result. Every collecting method branches on mode: 0 takes one set of selectors
 * and any other value takes the second. Calls form a fallback chain. buildResults defers to
 * collectResults when it produces nothing or throws, and collectResults defers to loadResults,
 * which has no further fallback. collectItems stands alone and also stores a continuation value in
 * nextToken. document must be assigned before these run, because createDocument returns one but
 * does not store it, and the non-zero branch of loadResults replaces it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class SuggestionLoader {
    /**
     * Only 0 is tested in the collecting methods. Every other value, including 1, which the
     * constructor treats specially, takes their second branch.
     */
    public final int mode;
    public String query = "";
    /**
     * Read only through TextUtils.lookup in collectResults, with an empty default, to build the
     * first line of each entry's text.
     */
    public HashMap headers = new HashMap();
    /**
     * Formatted into composite strings by MapFormatter and passed to HtmlSanitizer and
     * TemplateEngine. evaluateField writes a pair into it on every call, so its contents can grow
     * after construction.
     */
    public HashMap settings = new HashMap();
    public final ArrayList results = new ArrayList();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ParserCallback callback;
    /**
     * Written only by collectItems, and only when a token element is found; otherwise it keeps the
     * value from an earlier call.
     */
    public String nextToken = "";
    public Document document;
    /**
     * Seeded with one pair in mode 1, cleared and refilled from input elements by the second
     * branch of loadResults, and tested by createDocument to pick its template path.
     */
    public HashMap variables;

    public SuggestionLoader(int mode) {
        this.mode = mode;
        // Mode 1 starts with a non-empty variables map, so a createDocument call right after
        // construction takes the template path; every other mode starts empty and sanitizes query
        // instead.
        switch (mode) {
            case 1:
                this.variables = new HashMap();
                this.variables.put(StringTable.get(""), StringTable.get(""));
                break;
            default:
                this.variables = new HashMap();
                break;
        }
    }

    public static Element orEmptyNode(Element element) {
        // A detached Element stands in for null so callers can chain attr, text or hasAttr without
        // checks. It carries no attributes, so hasAttr on it is false.
        return element != null ? element : new Element(StringTable.get(""));
    }

    public static HashMap parseMeta(String html) {
        HashMap meta = new HashMap();
        try {
            // Only the exact sequence newline then carriage return is removed before matching;
            // DOTALL lets the pattern span the line breaks that remain.
            Matcher matcher = Pattern.compile(StringTable.get(""), Pattern.DOTALL).matcher(TextUtils.asString(html).replaceAll("\n\r", ""));
            // Group 1 must be a JSON object. No match, a missing group or invalid JSON ends in the
            // catch and leaves the map empty, and fields absent from the object are stored as
            // empty strings.
            if (matcher.find()) {
                JSONObject json = new JSONObject(TextUtils.asString(matcher.group(1)));
                meta.put(StringTable.get(""), json.optString(StringTable.get(""), ""));
                meta.put(StringTable.get(""), json.optString(StringTable.get(""), ""));
            }
        } catch (Exception ignored) {
        }
        return meta;
    }

    // Each chunk is a Base64-encoded number; the character code is that number minus the offset.
    public static String decodeText(String data) {
        // The offset is read from inside the extracted body. If it is missing or not an integer it
        // stays 0, and each decoded number is used as the character code unchanged.
        String body = TextUtils.extract(StringTable.get(""), data);
        String offsetText = TextUtils.extract(StringTable.get(""), body);
        int offset = 0;
        try {
            offset = Integer.parseInt(offsetText);
        } catch (Exception ignored) {
        }
        // Without the end marker, the whole body is treated as encoded and both removals are
        // skipped.
        int end = body.indexOf(StringTable.get(""));
        String encoded = end != -1
                ? body.substring(0, end).replace(StringTable.get(""), "").replaceAll(StringTable.get(""), "") : body;
        StringBuilder sb = new StringBuilder();
        for (String part : encoded.split(StringTable.get(""))) {
            // Base64.decode throws IllegalArgumentException on malformed input; that is not caught
            // here and leaves this method. The decoded text passes through a regex replacement
            // before it is parsed.
            String digits = new String(Base64.decode(part, Base64.DEFAULT)).replaceAll(StringTable.get(""), "");
            int code = 0;
            // A chunk whose text is not an integer yields code 0, which still appends a character,
            // namely 0 minus offset.
            try {
                code = Integer.parseInt(digits);
            } catch (Exception ignored) {
            }
            // The int is narrowed to char modulo 65536. With offset 5, a chunk reading 77 gives
            // 72, the character H, while code 0 gives -5, which becomes 65531.
            sb.append((char) (code - offset));
        }
        return sb.toString();
    }

    /**
     * Builds one entry per selected element with three keys. The first holds a two-line text: the
     * normalized header value, a newline, then the trimmed element text. The second holds a
     * composite of prefix, formatted settings, separator and Suffixes.item joined by table
     * strings, and the third holds the separator itself. An empty result or any Throwable hands
     * off to loadResults, so partial output is dropped on error.
     */
    public final ArrayList collectResults(String separator) {
        switch (this.mode) {
            case 0: {
                ArrayList output = new ArrayList();
                try {
                    Element root = this.document;
                    if (root != null) {
                        ArrayList items = root.select(StringTable.get(""));
                        for (Object item : items) {
                            Element element = (Element) item;
                            HashMap entry = new HashMap();
                            String prefix = element.attr(StringTable.get(""));
                            // The attribute value gains a trailing table string only when present,
                            // so an element without it starts the composite with nothing.
                            if (!prefix.isEmpty()) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(prefix);
                                sb.append(StringTable.get(""));
                                prefix = sb.toString();
                            }
                            // A missing text child is replaced with an empty element, so the entry
                            // is still created, with blank text.
                            Element textNode = element.selectFirst(StringTable.get(""));
                            if (textNode == null) {
                                textNode = new Element(StringTable.get(""));
                            }
                            String text = TextUtils.asString(textNode.text());
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(TextUtils.normalize(TextUtils.lookup(StringTable.get(""), "", this.headers)));
                            sb2.append("\n");
                            sb2.append(text.trim());
                            entry.put(StringTable.get(""), sb2.toString());
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append(prefix);
                            sb3.append(StringTable.get(""));
                            sb3.append(MapFormatter.format(this.settings));
                            sb3.append(StringTable.get(""));
                            sb3.append(separator);
                            sb3.append(StringTable.get(""));
                            sb3.append(Suffixes.item);
                            entry.put(StringTable.get(""), sb3.toString());
                            entry.put(StringTable.get(""), separator);
                            output.add(entry);
                        }
                    }
                    // No element is skipped in this branch, so output is empty only when the
                    // selector matches nothing or document is null.
                    return output.isEmpty() ? loadResults() : output;
                } catch (Throwable ignored) {
                    return loadResults();
                }
            }
            // Unlike mode 0, the text comes from the element itself and the prefix attribute is
            // used without the conditional suffix.
            default: {
                ArrayList output = new ArrayList();
                try {
                    Element root = this.document;
                    if (root != null) {
                        ArrayList items = root.select(StringTable.get(""));
                        for (Object item : items) {
                            Element element = (Element) item;
                            HashMap entry = new HashMap();
                            if (element != null) {
                                String prefix = element.attr(StringTable.get(""));
                                StringBuilder sb4 = new StringBuilder();
                                sb4.append(TextUtils.normalize(TextUtils.lookup(StringTable.get(""), "", this.headers)));
                                sb4.append("\n");
                                sb4.append(element.text().trim());
                                entry.put(StringTable.get(""), sb4.toString());
                                StringBuilder sb5 = new StringBuilder();
                                sb5.append(prefix);
                                sb5.append(StringTable.get(""));
                                sb5.append(MapFormatter.format(this.settings));
                                sb5.append(StringTable.get(""));
                                sb5.append(separator);
                                sb5.append(StringTable.get(""));
                                sb5.append(Suffixes.item);
                                entry.put(StringTable.get(""), sb5.toString());
                                entry.put(StringTable.get(""), separator);
                                output.add(entry);
                            }
                        }
                    }
                    return output.isEmpty() ? loadResults() : output;
                } catch (Throwable ignored) {
                    return loadResults();
                }
            }
        }
    }

    /**
     * Returns entries without any fallback. A Throwable ends the loop, but the entries built
     * before it are still returned because the list is declared outside the try. Each entry holds
     * a title, a composite ending in Suffixes.list, and the link. A token element, if present,
     * sets nextToken to its attribute followed by the formatted settings.
     */
    public final ArrayList collectItems() {
        switch (this.mode) {
            case 0: {
                ArrayList entries = new ArrayList();
                try {
                    Element root = this.document;
                    if (root != null) {
                        ArrayList items = root.select(StringTable.get(""));
                        // The token element is looked up once for the whole page, before the item
                        // loop.
                        Element tokenNode = this.document.selectFirst(StringTable.get(""));
                        for (Object item : items) {
                            Element element = (Element) item;
                            HashMap entry = new HashMap();
                            String prefix = TextUtils.asString(element.attr(StringTable.get("")));
                            if (!prefix.isEmpty()) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(prefix);
                                sb.append(StringTable.get(""));
                                prefix = sb.toString();
                            }
                            String link = "";
                            Element linkNode = element.selectFirst(StringTable.get(""));
                            // A missing link child leaves link empty rather than skipping the
                            // item.
                            if (linkNode != null) {
                                link = TextUtils.asString(linkNode.attr(StringTable.get("")));
                            }
                            String title = TextUtils.asString(element.attr(StringTable.get("")));
                            entry.put(StringTable.get(""), title);
                            entry.put(StringTable.get(""), StringTable.get(""));
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(prefix);
                            sb2.append(StringTable.get(""));
                            sb2.append(title);
                            sb2.append(StringTable.get(""));
                            sb2.append(link);
                            sb2.append(StringTable.get(""));
                            sb2.append(Suffixes.list);
                            entry.put(StringTable.get(""), sb2.toString());
                            entry.put(StringTable.get(""), link);
                            entries.add(entry);
                        }
                        // Runs after the loop, so nextToken changes only when every item was
                        // processed without a Throwable.
                        if (tokenNode != null) {
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append(TextUtils.asString(tokenNode.attr(StringTable.get(""))));
                            sb3.append(StringTable.get(""));
                            sb3.append(MapFormatter.format(this.settings));
                            this.nextToken = sb3.toString();
                        }
                    }
                } catch (Throwable ignored) {
                }
                return entries;
            }
            // This branch always has a token node through orEmptyNode, so hasAttr rather than a
            // null check decides whether nextToken is written. Titles pass through stripAll with
            // four table strings, and the prefix takes no conditional suffix.
            default: {
                ArrayList entries = new ArrayList();
                try {
                    Element root = this.document;
                    if (root != null) {
                        ArrayList items = root.select(StringTable.get(""));
                        Element tokenNode = orEmptyNode(this.document.select(StringTable.get("")).first());
                        for (Object item : items) {
                            Element element = (Element) item;
                            HashMap entry = new HashMap();
                            if (element != null) {
                                String prefix = element.attr(StringTable.get(""));
                                String link = orEmptyNode(element.selectFirst(StringTable.get(""))).attr(StringTable.get(""));
                                String title = TextUtils.stripAll(orEmptyNode(element.selectFirst(StringTable.get(""))).text(), StringTable.get(""), StringTable.get(""), StringTable.get(""), StringTable.get(""));
                                entry.put(StringTable.get(""), title);
                                StringBuilder sb4 = new StringBuilder();
                                sb4.append(prefix);
                                sb4.append(StringTable.get(""));
                                sb4.append(MapFormatter.format(this.settings));
                                sb4.append(StringTable.get(""));
                                sb4.append(title);
                                sb4.append(StringTable.get(""));
                                sb4.append(link);
                                sb4.append(StringTable.get(""));
                                sb4.append(Suffixes.list);
                                entry.put(StringTable.get(""), sb4.toString());
                                entry.put(StringTable.get(""), link);
                                entries.add(entry);
                            }
                        }
                        if (tokenNode.hasAttr(StringTable.get(""))) {
                            StringBuilder sb5 = new StringBuilder();
                            sb5.append(tokenNode.attr(StringTable.get("")));
                            sb5.append(StringTable.get(""));
                            sb5.append(MapFormatter.format(this.settings));
                            this.nextToken = sb5.toString();
                        }
                    }
                } catch (Throwable ignored) {
                }
                return entries;
            }
        }
    }

    /**
     * Top of the fallback chain: an empty output or any Throwable defers to collectResults, which
     * may in turn defer to loadResults. Both branches put a title or text, a composite ending in
     * Suffixes.search, and a link or the separator into each entry.
     */
    public final ArrayList buildResults(String separator) {
        switch (this.mode) {
            case 0: {
                ArrayList output = new ArrayList();
                try {
                    Document root = this.document;
                    if (root != null) {
                        // Page metadata is parsed from the serialized document. The token and the
                        // base URL come from it, and the base falls back to query when its key is
                        // missing.
                        HashMap meta = parseMeta(root.html());
                        String token = TextUtils.lookup(StringTable.get(""), "", meta);
                        StringBuilder sb = new StringBuilder();
                        sb.append(TextUtils.baseUrl(TextUtils.lookup(StringTable.get(""), this.query, meta)));
                        sb.append(StringTable.get(""));
                        String base = sb.toString();
                        for (Object item : this.document.select(StringTable.get(""))) {
                            Element element = (Element) item;
                            HashMap entry = new HashMap();
                            String id = TextUtils.asString(element.attr(StringTable.get("")));
                            // Items need both an id attribute and a page token. If parseMeta found
                            // no token, every item is skipped and the call falls through to
                            // collectResults.
                            if (!id.isEmpty() && !token.isEmpty()) {
                                String text = TextUtils.asString(element.text());
                                entry.put(StringTable.get(""), text);
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(base);
                                sb3.append(StringTable.get(""));
                                sb3.append(MapFormatter.format(this.settings));
                                sb3.append(StringTable.get(""));
                                sb3.append(text);
                                sb3.append(StringTable.get(""));
                                sb3.append(separator);
                                sb3.append(StringTable.get(""));
                                sb3.append(Suffixes.search);
                                sb3.append(StringTable.get(""));
                                sb3.append(id);
                                sb3.append(StringTable.get(""));
                                sb3.append(token);
                                entry.put(StringTable.get(""), sb3.toString());
                                entry.put(StringTable.get(""), separator);
                                output.add(entry);
                            }
                        }
                    }
                    return output.isEmpty() ? collectResults(separator) : output;
                } catch (Throwable ignored) {
                    return collectResults(separator);
                }
            }
            default: {
                ArrayList output = new ArrayList();
                try {
                    Element root = this.document;
                    if (root != null) {
                        ArrayList items = root.select(StringTable.get(""));
                        if (items != null) {
                            for (Object item : items) {
                                Element element = (Element) item;
                                HashMap entry = new HashMap();
                                if (element != null) {
                                    String prefix = element.attr(StringTable.get(""));
                                    String link = orEmptyNode(element.selectFirst(StringTable.get(""))).attr(StringTable.get(""));
                                    // An item without a link uses separator in its place, both
                                    // inside the composite and as the stored link value.
                                    if (link.isEmpty()) {
                                        link = separator;
                                    }
                                    String title = TextUtils.stripAll(orEmptyNode(element.selectFirst(StringTable.get(""))).text(), StringTable.get(""), StringTable.get(""), StringTable.get(""), StringTable.get(""));
                                    entry.put(StringTable.get(""), title);
                                    StringBuilder sb4 = new StringBuilder();
                                    sb4.append(prefix);
                                    sb4.append(StringTable.get(""));
                                    sb4.append(MapFormatter.format(this.settings));
                                    sb4.append(StringTable.get(""));
                                    sb4.append(title);
                                    sb4.append(StringTable.get(""));
                                    sb4.append(link);
                                    sb4.append(StringTable.get(""));
                                    sb4.append(Suffixes.search);
                                    entry.put(StringTable.get(""), sb4.toString());
                                    entry.put(StringTable.get(""), link);
                                    output.add(entry);
                                }
                            }
                        }
                    }
                    return output.isEmpty() ? collectResults(separator) : output;
                } catch (Throwable ignored) {
                    return collectResults(separator);
                }
            }
        }
    }

    /**
     * Last step of the chain, with no fallback of its own. It returns either an empty list or a
     * list holding one map whose single value is every built result serialized together. Mode 0
     * serializes with TextUtils.asString and the other branch with Gson as JSON. A Throwable
     * anywhere gives the empty list, since the wrapper is added only at the end.
     */
    public final ArrayList loadResults() {
        switch (this.mode) {
            case 0: {
                ArrayList output = new ArrayList();
                ArrayList result = new ArrayList();
                try {
                    Document root = this.document;
                    if (root != null) {
                        HashMap meta = parseMeta(root.html());
                        ArrayList items = this.document.select(StringTable.get(""));
                        StringBuilder sb = new StringBuilder();
                        sb.append(TextUtils.baseUrl(TextUtils.lookup(StringTable.get(""), this.query, meta)));
                        sb.append(StringTable.get(""));
                        String base = sb.toString();
                        for (Object item : items) {
                            Element node = (Element) item;
                            HashMap fields = new HashMap();
                            // The same kind value is stored in fields and passed to
                            // ResultBuilder.build, so both see one value per item.
                            String kind = StringTable.get("");
                            fields.put(StringTable.get(""), TextUtils.asString(node.attr(StringTable.get(""))));
                            fields.put(StringTable.get(""), kind);
                            fields.put(StringTable.get(""), StringTable.get(""));
                            fields.put(StringTable.get(""), TextUtils.lookup(StringTable.get(""), "", meta));
                            // evaluateField also writes a pair into settings, so the HtmlSanitizer
                            // call below and all later MapFormatter output include it.
                            String field = evaluateField(base, fields, StringTable.get(""));
                            String loaded = HtmlSanitizer.process(field, this.settings);
                            String cleaned = loaded.trim().replaceAll(StringTable.get(""), " ");
                            // output.size() gives each build call the number of results gathered
                            // so far; MetaParser reads its parameters from the evaluated field.
                            ArrayList built = new ResultBuilder().build(cleaned, kind, StringTable.get(""), output.size(), MetaParser.parse(field));
                            if (!built.isEmpty()) {
                                output.addAll(built);
                            }
                        }
                        if (!output.isEmpty()) {
                            HashMap wrapper = new HashMap();
                            wrapper.put(StringTable.get(""), TextUtils.asString(output));
                            result.add(wrapper);
                        }
                    }
                } catch (Throwable ignored) {
                }
                return result;
            }
            default: {
                ArrayList output = new ArrayList();
                ArrayList result = new ArrayList();
                try {
                    Document root = this.document;
                    if (root != null) {
                        Elements inputs = root.body().select(StringTable.get(""));
                        // Cleared first so names from an earlier page do not carry into this
                        // render. A repeated input name keeps its last value, since HashMap.put
                        // overwrites.
                        this.variables.clear();
                        if (!inputs.isEmpty()) {
                            for (Object item : inputs) {
                                Element input = (Element) item;
                                this.variables.put(input.attr(StringTable.get("")), input.attr(StringTable.get("")));
                            }
                        }
                        String url = this.query;
                        HashMap params = MetaParser.parse(url);
                        String html = "";
                        try {
                            // A failing render leaves html empty, so the parsed page has no
                            // elements and the method returns an empty list.
                            TemplateEngine templateEngine = new TemplateEngine(url, null);
                            templateEngine.params = params;
                            html = templateEngine.render(this.variables).replaceAll(StringTable.get(""), " ").trim();
                        } catch (Exception ignored) {
                        }
                        // The rendered page replaces this.document, so any later collector call on
                        // this instance reads it instead of the page that was assigned.
                        this.document = Jsoup.parse(html.trim(), "");
                        for (Object item : this.document.body().select(StringTable.get(""))) {
                            String source = ((Element) item).attr(StringTable.get(""));
                            String loaded = HtmlSanitizer.process(source, this.settings);
                            String cleaned = loaded.trim().replaceAll(StringTable.get(""), " ");
                            ArrayList built = new ResultBuilder().build(cleaned, "", StringTable.get(""), output.size(), MetaParser.parse(source));
                            // When the sanitized text yields nothing, decodeText is applied to it
                            // and the build is repeated with the same count and parameters.
                            if (built.isEmpty()) {
                                String decoded = decodeText(cleaned);
                                built = new ResultBuilder().build(decoded, "", StringTable.get(""), output.size(), MetaParser.parse(source));
                            }
                            if (!built.isEmpty()) {
                                output.addAll(built);
                            }
                        }
                        if (!output.isEmpty()) {
                            HashMap wrapper = new HashMap();
                            wrapper.put(StringTable.get(""), new Gson().toJson(output));
                            result.add(wrapper);
                        }
                    }
                } catch (Throwable ignored) {
                }
                return result;
            }
        }
    }

    /**
     * Renders a template at url with settings as parameters and fields as variables, then parses
     * the trimmed output as a JSON object. It returns the string under key, or an empty string
     * when the key is absent or any step throws. The pair written into settings first stays on the
     * instance, and repeat calls overwrite the same key.
     */
    public String evaluateField(String url, HashMap fields, String key) {
        this.settings.put(StringTable.get(""), StringTable.get(""));
        try {
            TemplateEngine templateEngine = new TemplateEngine(url, null);
            templateEngine.params = this.settings;
            return new JSONObject(templateEngine.render(fields).trim()).optString(key, "");
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Picks the template path when variables holds entries: evaluateField's output, after a regex
     * replacement with spaces, is wrapped between two table strings. Otherwise query is sanitized
     * directly. The base URI from TextUtils.baseUrl lets jsoup resolve relative links. The
     * returned Document is not stored, so callers assign it to document themselves.
     */
    public Document createDocument() {
        String html;
        if (this.variables != null && !this.variables.isEmpty()) {
            html = StringTable.get("") + evaluateField(this.query, this.variables, StringTable.get("")).replaceAll(StringTable.get(""), " ") + StringTable.get("");
        } else {
            html = HtmlSanitizer.process(this.query, this.settings).trim();
        }
        return Jsoup.parse(html, TextUtils.baseUrl(this.query));
    }
}
