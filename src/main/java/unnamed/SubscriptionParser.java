/*
 * Turns the jsoup Document held in root into lists of HashMap entries. Each parse method switches
 * on kind to pick its selectors and field layout. parseByKind, parseWithFallback and
 * parseWithSeparator build link entries whose link string joins an href,
 * MapFormatter.format(settings), a name or separator, and a Suffixes constant; collectEntries does
 * the same with Suffixes.list and may overwrite title. Empty results cascade: parseWithFallback
 * and parseWithSeparator fall back to parseByKind, which falls back to parseSubscriptions, which
 * fetches content through HtmlSanitizer and wraps ResultBuilder output. root must be assigned
 * before parsing, except that parseSubscriptions for kind 3 can load it from input, and each parse
 * method catches Throwable itself.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.HashMap;

public final class SubscriptionParser {
    /**
     * Source text or address. parseSubscriptions passes it to buildEntry as content for kind 0,
     * and for kind 3 may extend it and reload root from it.
     */
    public String input;
    /**
     * Selects the switch arm in every parse method, and any value without a dedicated case takes
     * the default arm. parseWithFallback has an arm only for 3, so kinds 0 to 2 use its default
     * there. Being final, one parser serves one layout.
     */
    public final int kind;
    /**
     * Parsed page that all selectors run against. While it is null, collectEntries returns an
     * empty list, parseSubscriptions returns an empty list unless kind 3 reloads it, and the other
     * methods drop to their empty-result fallback.
     */
    public Document root;
    public ParserCallback callback;
    /**
     * Rendered by MapFormatter.format into every link string and every title, and handed to
     * HtmlSanitizer.process whenever content is fetched.
     */
    public HashMap settings;
    /**
     * Read through TextUtils.lookup by parseByKind for kind 1 and the default kind; the looked-up
     * value, defaulting to empty, is normalized and becomes the first line of each entry name.
     */
    public HashMap options;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ArrayList entries = new ArrayList();
    /**
     * Empty until collectEntries finds a header element. It is then replaced by a header
     * attribute, a joining string and the formatted settings. A later call that finds no header
     * leaves the previous value in place.
     */
    public String title;

    /**
     * Only kind is fixed here; input and title start empty and both maps start empty and mutable,
     * so a fresh parser can run and the caller can fill these in before parsing.
     */
    public SubscriptionParser(int kind) {
        this.kind = kind;
        this.input = "";
        this.options = new HashMap();
        this.settings = new HashMap();
        this.title = "";
    }

    /**
     * Returns a new detached element for null, so chained selectFirst, attr and text calls keep
     * going. jsoup gives empty text and an empty string for a missing attribute on such an
     * element, so a missing node yields blank fields instead of an exception.
     */
    public static Element orEmpty(Element element) {
        return element == null ? new Element(StringDecoder.decode("")) : element;
    }

    /**
     * Builds a map from four put calls: identifier, title, level stored as text, and content after
     * MetaParser.parse and TextUtils.asString. For example, level 2 is stored as the string "2".
     * parseSubscriptions for kind 0 passes a prefix plus the one-based position as identifier and
     * the zero-based count as level.
     */
    public static HashMap buildEntry(String uid, String title, String content, int level) {
        HashMap data = new HashMap();
        data.put(StringDecoder.decode(""), uid);
        data.put(StringDecoder.decode(""), title);
        data.put(StringDecoder.decode(""), String.valueOf(level));
        data.put(StringDecoder.decode(""), TextUtils.asString(MetaParser.parse(content)));
        return data;
    }

    // Each Base64 chunk holds a number; subtracting the extracted offset yields one character.
    public static String decodeText(String data) {
        // The first extract narrows data to the encoded region, and the second pulls the offset
        // text out of that same region.
        String decoded = TextUtils.extract(StringDecoder.decode(""), data);
        String offsetText = TextUtils.extract(StringDecoder.decode(""), decoded);
        // A missing or non-numeric offset leaves 0, so characters come out unshifted instead of
        // the decode aborting.
        int offset = 0;
        try {
            offset = Integer.parseInt(offsetText);
        } catch (Exception ignored) {
        }
        // Without the end marker the whole region is the body; with it, everything from the marker
        // on is cut off before two cleanup replacements.
        int end = decoded.indexOf(StringDecoder.decode(""));
        String body = end != -1
                ? decoded.substring(0, end).replace(StringDecoder.decode(""), "").replaceAll(StringDecoder.decode(""), "")
                : decoded;
        StringBuilder sb = new StringBuilder();
        // Worked example: with offset 5, a chunk whose Base64 decodes to 77 gives (char) 72, which
        // is H. A chunk whose number fails to parse counts as 0, and a value below the offset
        // wraps to a high char because the negative int is cast to the unsigned 16-bit char.
        for (String chunk : body.split(StringDecoder.decode(""))) {
            // Only the integer parse is guarded, so invalid Base64 in a chunk throws
            // IllegalArgumentException out of this method to the caller.
            String number = new String(Base64.decode(chunk, Base64.DEFAULT)).replaceAll(StringDecoder.decode(""), "");
            int value = 0;
            try {
                value = Integer.parseInt(number);
            } catch (Exception ignored) {
            }
            sb.append((char) (value - offset));
        }
        return sb.toString();
    }

    /**
     * Builds picker entries from three puts: display name, link string and separator. The link
     * string is the href, a joiner, the formatted settings, a joiner, the separator, a joiner and
     * Suffixes.item, so the separator travels in the link and is also stored separately. When no
     * entry is built, the parseSubscriptions result is returned instead, so callers may get its
     * single wrapper-map shape.
     */
    public final ArrayList parseByKind(String separator) {
        switch (this.kind) {
            case 0: {
                // Kind 0 walks group elements and then the links inside each. The group's heading
                // text, upper-cased, is glued to the trimmed link text with no space. A group
                // without a heading adds an empty prefix.
                ArrayList output = new ArrayList();
                try {
                    Element root = this.root;
                    if (root != null) {
                        ArrayList groups = root.select(StringDecoder.decode(""));
                        for (Object group : groups) {
                            Element element = (Element) group;
                            if (element != null) {
                                Element heading = element.selectFirst(StringDecoder.decode(""));
                                String title = heading != null ? TextUtils.asString(heading.text()).toUpperCase() : "";
                                ArrayList links = element.select(StringDecoder.decode(""));
                                for (Object item : links) {
                                    Element link = (Element) item;
                                    if (link != null) {
                                        HashMap entry = new HashMap();
                                        String href = link.attr(StringDecoder.decode(""));
                                        // The whole name is upper-cased before the replacement, so
                                        // the searched string is matched against upper-case text.
                                        entry.put(StringDecoder.decode(""),
                                                (title + TextUtils.asString(link.text()).trim()).toUpperCase()
                                                        .replace(StringDecoder.decode(""), StringDecoder.decode("")));
                                        entry.put(StringDecoder.decode(""),
                                                href + StringDecoder.decode("") + MapFormatter.format(this.settings)
                                                        + StringDecoder.decode("") + separator + StringDecoder.decode("") + Suffixes.item);
                                        entry.put(StringDecoder.decode(""), separator);
                                        output.add(entry);
                                    }
                                }
                            }
                        }
                    }
                    // This check is inside the try. If a selector or cast throws, the catch
                    // returns whatever entries were gathered so far, possibly none, with no
                    // fallback.
                    if (output.isEmpty()) {
                        return parseSubscriptions();
                    }
                } catch (Throwable ignored) {
                }
                return output;
            }
            // Kind 1 builds its name from the normalized option value, a newline and the trimmed
            // element text. Unlike kind 0, an exception also falls back to parseSubscriptions.
            case 1: {
                ArrayList output = new ArrayList();
                try {
                    Element root = this.root;
                    if (root != null) {
                        ArrayList items = root.select(StringDecoder.decode(""));
                        for (Object item : items) {
                            Element element = (Element) item;
                            HashMap entry = new HashMap();
                            if (element != null) {
                                String href = element.attr(StringDecoder.decode(""));
                                entry.put(StringDecoder.decode(""), TextUtils.normalize(TextUtils.lookup(StringDecoder.decode(""), "", this.options))
                                        + "\n" + element.text().trim());
                                entry.put(StringDecoder.decode(""),
                                        href + StringDecoder.decode("") + MapFormatter.format(this.settings)
                                                + StringDecoder.decode("") + separator + StringDecoder.decode("") + Suffixes.item);
                                entry.put(StringDecoder.decode(""), separator);
                                output.add(entry);
                            }
                        }
                    }
                    if (output.isEmpty()) {
                        return parseSubscriptions();
                    }
                } catch (Throwable ignored) {
                    // Here a failure part-way discards the partial list and uses the subscription
                    // parse instead.
                    return parseSubscriptions();
                }
                return output;
            }
            // Kind 2 takes its group prefix from an attribute behind a fixed leading string and
            // joins it to the label text with a single space. Each href has one substring replaced
            // before use.
            case 2: {
                ArrayList output = new ArrayList();
                try {
                    Element root = this.root;
                    if (root != null) {
                        ArrayList groups = root.select(StringDecoder.decode(""));
                        for (Object group : groups) {
                            Element element = (Element) group;
                            // Any exception from this point on ends in the catch below, which
                            // returns the entries built so far without falling back.
                            String title = TextUtils.asString(StringDecoder.decode("") + element.attr(StringDecoder.decode("")))
                                    .toUpperCase();
                            ArrayList links = element.select(StringDecoder.decode(""));
                            for (Object item : links) {
                                Element link = (Element) item;
                                HashMap entry = new HashMap();
                                String href = TextUtils.asString(link.attr(StringDecoder.decode("")))
                                        .replace(StringDecoder.decode(""), StringDecoder.decode(""));
                                StringBuilder builder = new StringBuilder().append(StringDecoder.decode(""));
                                Element label = link.selectFirst(StringDecoder.decode(""));
                                // A link without a label child gets a new empty element, so its
                                // name is just the fixed leading string after the group prefix.
                                if (label == null) {
                                    label = new Element(StringDecoder.decode(""));
                                }
                                String name = builder.append(label.text()).toString();
                                entry.put(StringDecoder.decode(""), (title + " " + TextUtils.asString(name).trim()).toUpperCase());
                                entry.put(StringDecoder.decode(""),
                                        href + StringDecoder.decode("") + MapFormatter.format(this.settings)
                                                + StringDecoder.decode("") + separator + StringDecoder.decode("") + Suffixes.item);
                                entry.put(StringDecoder.decode(""), separator);
                                output.add(entry);
                            }
                        }
                    }
                    if (output.isEmpty()) {
                        return parseSubscriptions();
                    }
                } catch (Throwable ignored) {
                }
                return output;
            }
            // Kind 3 reads the name directly from an attribute and can take its separator from
            // each item instead of from the argument.
            case 3: {
                ArrayList output = new ArrayList();
                try {
                    Element root = this.root;
                    if (root != null) {
                        ArrayList items = root.select(StringDecoder.decode(""));
                        for (Object item : items) {
                            Element element = (Element) item;
                            HashMap entry = new HashMap();
                            String href = element.attr(StringDecoder.decode(""));
                            // The scan stops at the first non-whitespace code point. An empty or
                            // all-whitespace href stays unchanged; any other href gets a joiner,
                            // unless it already ends with one, followed by a fixed tail. For
                            // example, an empty href skips the loop entirely.
                            int length = href.length();
                            int i = 0;
                            while (i < length) {
                                int codePoint = href.codePointAt(i);
                                if (!Character.isWhitespace(codePoint)) {
                                    href = new StringBuilder().append(href)
                                            .append(href.endsWith(StringDecoder.decode("")) ? "" : StringDecoder.decode(""))
                                            .append(StringDecoder.decode("")).toString();
                                    break;
                                }
                                i += Character.charCount(codePoint);
                            }
                            // Starts as the method argument. It is replaced by an attribute of the
                            // child node only when that node exists and its checked attribute
                            // holds a non-whitespace character. The chosen value goes into both
                            // the link string and the separator field.
                            String itemSeparator = separator;
                            Element node = element.selectFirst(StringDecoder.decode(""));
                            if (node != null) {
                                String value = TextUtils.asString(node.attr(StringDecoder.decode("")));
                                int valueLength = value.length();
                                int j = 0;
                                while (j < valueLength) {
                                    int codePoint = value.codePointAt(j);
                                    if (!Character.isWhitespace(codePoint)) {
                                        itemSeparator = TextUtils.asString(node.attr(StringDecoder.decode("")));
                                        break;
                                    }
                                    j += Character.charCount(codePoint);
                                }
                            }
                            entry.put(StringDecoder.decode(""), TextUtils.asString(element.attr(StringDecoder.decode(""))).trim());
                            entry.put(StringDecoder.decode(""),
                                    href + StringDecoder.decode("") + MapFormatter.format(this.settings)
                                            + StringDecoder.decode("") + itemSeparator + StringDecoder.decode("") + Suffixes.item);
                            entry.put(StringDecoder.decode(""), itemSeparator);
                            output.add(entry);
                        }
                    }
                    if (output.isEmpty()) {
                        return parseSubscriptions();
                    }
                } catch (Throwable ignored) {
                }
                return output;
            }
            // The default kind uses the kind 1 name layout, but on an exception it returns the
            // partial list instead of falling back.
            default: {
                ArrayList output = new ArrayList();
                try {
                    Element root = this.root;
                    if (root != null) {
                        ArrayList items = root.select(StringDecoder.decode(""));
                        for (Object item : items) {
                            Element element = (Element) item;
                            HashMap entry = new HashMap();
                            String href = element.attr(StringDecoder.decode(""));
                            entry.put(StringDecoder.decode(""), TextUtils.normalize(TextUtils.lookup(StringDecoder.decode(""), "", this.options))
                                    + "\n" + element.text().trim());
                            entry.put(StringDecoder.decode(""),
                                    href + StringDecoder.decode("") + MapFormatter.format(this.settings)
                                            + StringDecoder.decode("") + separator + StringDecoder.decode("") + Suffixes.item);
                            entry.put(StringDecoder.decode(""), separator);
                            output.add(entry);
                        }
                    }
                    if (output.isEmpty()) {
                        return parseSubscriptions();
                    }
                } catch (Throwable ignored) {
                }
                return output;
            }
        }
    }

    /**
     * Builds list entries whose link string ends with Suffixes.list and embeds the name and an
     * owner value taken from an image attribute. Kinds other than 1 also store a fixed value under
     * a second key. As a side effect it may overwrite title from a header element plus the
     * formatted settings, so title reflects the page only after this runs. An exception ends the
     * arm with the entries gathered so far and no fallback.
     */
    public final ArrayList collectEntries() {
        switch (this.kind) {
            case 0: {
                ArrayList entries = new ArrayList();
                try {
                    Element root = this.root;
                    if (root != null) {
                        ArrayList items = root.select(StringDecoder.decode(""));
                        // The header is found before the loop, but title is set only after every
                        // item is processed, so an exception in the loop leaves title unchanged.
                        Element header = this.root.selectFirst(StringDecoder.decode(""));
                        for (Object item : items) {
                            Element element = (Element) item;
                            if (element != null) {
                                HashMap entry = new HashMap();
                                Element link = element.selectFirst(StringDecoder.decode(""));
                                String owner = "";
                                String href = link != null ? link.attr(StringDecoder.decode("")) : "";
                                Element image = element.selectFirst(StringDecoder.decode(""));
                                if (image != null) {
                                    owner = TextUtils.asString(image.attr(StringDecoder.decode("")));
                                }
                                // The name comes from the link text when a link exists, otherwise
                                // from an image attribute, otherwise from the element's own text.
                                // It is trimmed and then has four patterns removed by
                                // TextUtils.stripAll.
                                String name = TextUtils.stripAll(TextUtils.asString(link != null ? link.text()
                                                : image != null ? image.attr(StringDecoder.decode("")) : element.text()).trim(),
                                        StringDecoder.decode(""), StringDecoder.decode(""),
                                        StringDecoder.decode(""), StringDecoder.decode(""));
                                entry.put(StringDecoder.decode(""), name);
                                entry.put(StringDecoder.decode(""), StringDecoder.decode(""));
                                // With no link the href part is empty and with no image the owner
                                // part is empty, but every joiner is still written, so the fields
                                // keep their positions in the link string.
                                entry.put(StringDecoder.decode(""),
                                        href + StringDecoder.decode("") + MapFormatter.format(this.settings)
                                                + StringDecoder.decode("") + name + StringDecoder.decode("") + owner
                                                + StringDecoder.decode("") + Suffixes.list);
                                entry.put(StringDecoder.decode(""), owner);
                                entries.add(entry);
                            }
                        }
                        if (header != null) {
                            this.title = TextUtils.asString(header.attr(StringDecoder.decode("")))
                                    + StringDecoder.decode("") + MapFormatter.format(this.settings);
                        }
                    }
                } catch (Throwable ignored) {
                }
                return entries;
            }
            case 1: {
                ArrayList entries = new ArrayList();
                try {
                    Element root = this.root;
                    if (root != null) {
                        ArrayList items = root.select(StringDecoder.decode(""));
                        // Every step of this chain passes through orEmpty. A missing first match,
                        // next sibling or child yields an empty element whose hasAttr check below
                        // is false, leaving title as it was.
                        Element header = orEmpty(orEmpty(orEmpty(this.root.select(StringDecoder.decode("")).first())
                                .nextElementSibling()).selectFirst(StringDecoder.decode("")));
                        for (Object item : items) {
                            Element element = (Element) item;
                            // Kind 1 makes three puts per entry and omits the fixed-value put that
                            // the other kinds make.
                            HashMap entry = new HashMap();
                            if (element != null) {
                                String href = element.attr(StringDecoder.decode(""));
                                // Owner and name both go through orEmpty, so an item lacking the
                                // image or name child still yields an entry with blank fields.
                                String owner = orEmpty(element.selectFirst(StringDecoder.decode(""))).attr(StringDecoder.decode(""));
                                String name = TextUtils.stripAll(orEmpty(element.selectFirst(StringDecoder.decode(""))).text(),
                                        StringDecoder.decode(""), StringDecoder.decode(""),
                                        StringDecoder.decode(""), StringDecoder.decode(""));
                                entry.put(StringDecoder.decode(""), name);
                                entry.put(StringDecoder.decode(""),
                                        href + StringDecoder.decode("") + MapFormatter.format(this.settings)
                                                + StringDecoder.decode("") + name + StringDecoder.decode("") + owner
                                                + StringDecoder.decode("") + Suffixes.list);
                                entry.put(StringDecoder.decode(""), owner);
                                entries.add(entry);
                            }
                        }
                        if (header.hasAttr(StringDecoder.decode(""))) {
                            this.title = header.attr(StringDecoder.decode("")) + StringDecoder.decode("")
                                    + MapFormatter.format(this.settings);
                        }
                    }
                } catch (Throwable ignored) {
                }
                return entries;
            }
            case 2: {
                ArrayList entries = new ArrayList();
                try {
                    Element root = this.root;
                    if (root != null) {
                        ArrayList items = root.select(StringDecoder.decode(""));
                        // Only the last match of this selector is kept. With no matches, last
                        // stays null and title is not touched.
                        Elements pages = this.root.select(StringDecoder.decode(""));
                        Element last;
                        if (!pages.isEmpty()) {
                            last = pages.get(pages.size() - 1);
                        } else {
                            last = null;
                        }
                        for (Object item : items) {
                            Element element = (Element) item;
                            HashMap entry = new HashMap();
                            String href = TextUtils.asString(element.attr(StringDecoder.decode("")))
                                    .replace(StringDecoder.decode(""), StringDecoder.decode(""));
                            Element image = element.selectFirst(StringDecoder.decode(""));
                            String owner;
                            if (image != null) {
                                owner = TextUtils.asString(image.attr(StringDecoder.decode("")));
                            } else {
                                owner = "";
                            }
                            // Kind 2 strips seven patterns from the name attribute and, unlike
                            // kinds 0 and 3, does not trim it first.
                            String name = TextUtils.stripAll(TextUtils.asString(element.attr(StringDecoder.decode(""))),
                                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                                    StringDecoder.decode(""));
                            entry.put(StringDecoder.decode(""), name);
                            entry.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            entry.put(StringDecoder.decode(""),
                                    href + StringDecoder.decode("") + MapFormatter.format(this.settings)
                                            + StringDecoder.decode("") + name + StringDecoder.decode("") + owner
                                            + StringDecoder.decode("") + Suffixes.list);
                            entry.put(StringDecoder.decode(""), owner);
                            entries.add(entry);
                        }
                        // Title changes only when the last element's text contains a marker
                        // string, so a page whose final element lacks it keeps the previous title.
                        if (last != null && last.text().contains(StringDecoder.decode(""))) {
                            this.title = TextUtils.asString(last.attr(StringDecoder.decode("")))
                                    + StringDecoder.decode("") + MapFormatter.format(this.settings);
                        }
                    }
                } catch (Throwable ignored) {
                }
                return entries;
            }
            case 3: {
                ArrayList entries = new ArrayList();
                try {
                    Element root = this.root;
                    if (root != null) {
                        ArrayList items = root.select(StringDecoder.decode(""));
                        // Kind 3 finds the title two steps from this header: its next element
                        // sibling, then a child of that sibling. A miss at either step leaves
                        // title unchanged.
                        Element header = this.root.selectFirst(StringDecoder.decode(""));
                        for (Object item : items) {
                            Element element = (Element) item;
                            HashMap entry = new HashMap();
                            String href = element.attr(StringDecoder.decode(""));
                            Element image = element.selectFirst(StringDecoder.decode(""));
                            String owner;
                            if (image != null) {
                                owner = TextUtils.asString(image.attr(StringDecoder.decode("")));
                            } else {
                                owner = "";
                            }
                            String name = TextUtils.stripAll(TextUtils.asString(element.attr(StringDecoder.decode(""))).trim(),
                                    StringDecoder.decode(""), StringDecoder.decode(""),
                                    StringDecoder.decode(""), StringDecoder.decode(""));
                            entry.put(StringDecoder.decode(""), name);
                            entry.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            entry.put(StringDecoder.decode(""),
                                    href + StringDecoder.decode("") + MapFormatter.format(this.settings)
                                            + StringDecoder.decode("") + name + StringDecoder.decode("") + owner
                                            + StringDecoder.decode("") + Suffixes.list);
                            entry.put(StringDecoder.decode(""), owner);
                            entries.add(entry);
                        }
                        if (header != null) {
                            Element sibling = header.nextElementSibling();
                            if (sibling != null) {
                                Element label = sibling.selectFirst(StringDecoder.decode(""));
                                if (label != null) {
                                    this.title = TextUtils.asString(label.attr(StringDecoder.decode("")))
                                            + StringDecoder.decode("") + MapFormatter.format(this.settings);
                                }
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
                return entries;
            }
            default: {
                ArrayList entries = new ArrayList();
                try {
                    Element root = this.root;
                    if (root != null) {
                        ArrayList items = root.select(StringDecoder.decode(""));
                        Elements pages = this.root.select(StringDecoder.decode(""));
                        // Same last-match rule as kind 2, but here any last element sets title
                        // without its text being checked.
                        Element last = pages.isEmpty() ? null : pages.get(pages.size() - 1);
                        for (Object item : items) {
                            Element element = (Element) item;
                            if (element != null) {
                                HashMap entry = new HashMap();
                                String href = element.attr(StringDecoder.decode(""));
                                String owner = orEmpty(element.selectFirst(StringDecoder.decode(""))).attr(StringDecoder.decode(""));
                                // The default kind trims the name attribute and strips three
                                // patterns instead of four.
                                String name = TextUtils.stripAll(TextUtils.asString(element.attr(StringDecoder.decode(""))).trim(),
                                        StringDecoder.decode(""), StringDecoder.decode(""),
                                        StringDecoder.decode(""));
                                entry.put(StringDecoder.decode(""), name);
                                entry.put(StringDecoder.decode(""), StringDecoder.decode(""));
                                entry.put(StringDecoder.decode(""),
                                        href + StringDecoder.decode("") + MapFormatter.format(this.settings)
                                                + StringDecoder.decode("") + name + StringDecoder.decode("") + owner
                                                + StringDecoder.decode("") + Suffixes.list);
                                entry.put(StringDecoder.decode(""), owner);
                                entries.add(entry);
                            }
                        }
                        if (last != null) {
                            this.title = TextUtils.asString(last.attr(StringDecoder.decode("")))
                                    + StringDecoder.decode("") + MapFormatter.format(this.settings);
                        }
                    }
                } catch (Throwable ignored) {
                }
                return entries;
            }
        }
    }

    /**
     * Builds search entries ending with Suffixes.search, carrying the name and separator both in
     * the link string and in a separate field. An empty list delegates to parseByKind with the
     * same separator, which can in turn reach parseSubscriptions. An exception returns the partial
     * list with no fallback.
     */
    public ArrayList parseWithFallback(String separator) {
        switch (this.kind) {
            case 3: {
                ArrayList entries = new ArrayList();
                try {
                    Element root = this.root;
                    if (root != null) {
                        ArrayList items = root.select(StringDecoder.decode(""));
                        for (Object item : items) {
                            Element element = (Element) item;
                            HashMap entry = new HashMap();
                            String href = element.attr(StringDecoder.decode(""));
                            // Same per-item override as parseByKind for kind 3: the argument is
                            // used unless the child node's checked attribute holds a
                            // non-whitespace character.
                            String itemSeparator = separator;
                            Element node = element.selectFirst(StringDecoder.decode(""));
                            if (node != null) {
                                String value = TextUtils.asString(node.attr(StringDecoder.decode("")));
                                int length = value.length();
                                int i = 0;
                                while (i < length) {
                                    int codePoint = value.codePointAt(i);
                                    if (!Character.isWhitespace(codePoint)) {
                                        itemSeparator = TextUtils.asString(node.attr(StringDecoder.decode("")));
                                        break;
                                    }
                                    i += Character.charCount(codePoint);
                                }
                            }
                            // Kind 3 reads the name from an attribute; the default arm below uses
                            // the element text instead.
                            String name = TextUtils.stripAll(TextUtils.asString(element.attr(StringDecoder.decode(""))).trim(),
                                    StringDecoder.decode(""), StringDecoder.decode(""),
                                    StringDecoder.decode(""), StringDecoder.decode(""));
                            entry.put(StringDecoder.decode(""), name);
                            entry.put(StringDecoder.decode(""),
                                    href + StringDecoder.decode("") + MapFormatter.format(this.settings)
                                            + StringDecoder.decode("") + name + StringDecoder.decode("") + itemSeparator
                                            + StringDecoder.decode("") + Suffixes.search);
                            entry.put(StringDecoder.decode(""), itemSeparator);
                            entries.add(entry);
                        }
                    }
                    if (entries.isEmpty()) {
                        return parseByKind(separator);
                    }
                } catch (Throwable ignored) {
                }
                return entries;
            }
            default: {
                ArrayList entries = new ArrayList();
                try {
                    Element root = this.root;
                    if (root != null) {
                        ArrayList items = root.select(StringDecoder.decode(""));
                        for (Object item : items) {
                            Element element = (Element) item;
                            HashMap entry = new HashMap();
                            String href = element.attr(StringDecoder.decode(""));
                            // The default arm takes the name from trimmed element text with four
                            // patterns stripped and uses the href unchanged, without base
                            // resolution.
                            String name = TextUtils.stripAll(TextUtils.asString(element.text()).trim(),
                                    StringDecoder.decode(""), StringDecoder.decode(""),
                                    StringDecoder.decode(""), StringDecoder.decode(""));
                            entry.put(StringDecoder.decode(""), name);
                            entry.put(StringDecoder.decode(""),
                                    href + StringDecoder.decode("") + MapFormatter.format(this.settings)
                                            + StringDecoder.decode("") + name + StringDecoder.decode("") + separator
                                            + StringDecoder.decode("") + Suffixes.search);
                            entry.put(StringDecoder.decode(""), separator);
                            entries.add(entry);
                        }
                    }
                    if (entries.isEmpty()) {
                        return parseByKind(separator);
                    }
                } catch (Throwable ignored) {
                }
                return entries;
            }
        }
    }

    /**
     * Like the default arm of parseWithFallback, except that the href is narrowed by
     * TextUtils.extract and resolved before use, and the name comes from a child element. Both an
     * empty list and any exception delegate to parseByKind with the same separator.
     */
    public ArrayList parseWithSeparator(String separator, String input) {
        ArrayList entries = new ArrayList();
        try {
            Element root = this.root;
            if (root != null) {
                ArrayList items = root.select(StringDecoder.decode(""));
                if (items != null) {
                    for (Object item : items) {
                        Element element = (Element) item;
                        HashMap entry = new HashMap();
                        if (element != null) {
                            String href = TextUtils.asString(element.attr(StringDecoder.decode("")));
                            // Resolution uses the base URL of the input argument, not this.input,
                            // so relative links resolve against the address the caller passes in.
                            String url = UrlUtils.resolve(TextUtils.baseUrl(input),
                                    TextUtils.extract(StringDecoder.decode(""), href));
                            // orEmpty lets an item without the name child still produce an entry,
                            // starting from empty text before stripping.
                            String name = TextUtils.stripAll(orEmpty(element.selectFirst(StringDecoder.decode(""))).text(),
                                    StringDecoder.decode(""), StringDecoder.decode(""),
                                    StringDecoder.decode(""), StringDecoder.decode(""));
                            entry.put(StringDecoder.decode(""), name);
                            entry.put(StringDecoder.decode(""),
                                    url + StringDecoder.decode("") + MapFormatter.format(this.settings)
                                            + StringDecoder.decode("") + name + StringDecoder.decode("") + separator
                                            + StringDecoder.decode("") + Suffixes.search);
                            entry.put(StringDecoder.decode(""), separator);
                            entries.add(entry);
                        }
                    }
                }
            }
            if (entries.isEmpty()) {
                return parseByKind(separator);
            }
            return entries;
        } catch (Throwable ignored) {
            // Unlike parseWithFallback, a failure here discards the partial list and retries
            // through parseByKind.
            return parseByKind(separator);
        }
    }

    /**
     * Gathers subscription data and returns either an empty list or a list with one wrapper map,
     * whose value is the whole gathered output as a string: Gson JSON for kind 1,
     * TextUtils.asString otherwise. It ends the fallback chain, so an empty output yields an empty
     * list with no further delegation. Kinds other than 0 fetch each linked address through
     * HtmlSanitizer.process and let ResultBuilder find results in the text.
     */
    public final ArrayList parseSubscriptions() {
        switch (this.kind) {
            case 0: {
                ArrayList output = new ArrayList();
                ArrayList result = new ArrayList();
                try {
                    Element root = this.root;
                    if (root != null) {
                        ArrayList items = root.select(StringDecoder.decode(""));
                        // count advances only when an entry is added, so identifiers stay
                        // consecutive. The first added item gets suffix 1 and level 0, the second
                        // gets suffix 2 and level 1.
                        int count = 0;
                        for (Object item : items) {
                            Element element = (Element) item;
                            if (element != null) {
                                String title = element.attr(StringDecoder.decode(""));
                                int next = count + 1;
                                // Each entry's content is this.input, not anything from the
                                // element; only the title and numbering differ per item.
                                HashMap entry = buildEntry(StringDecoder.decode("") + next, title, this.input, count);
                                if (!entry.isEmpty()) {
                                    output.add(entry);
                                    count = next;
                                }
                            }
                        }
                        if (!output.isEmpty()) {
                            HashMap wrapper = new HashMap();
                            wrapper.put(StringDecoder.decode(""), TextUtils.asString(output));
                            result.add(wrapper);
                        }
                    }
                } catch (Throwable ignore) {
                }
                return result;
            }
            case 1: {
                ArrayList output = new ArrayList();
                ArrayList result = new ArrayList();
                try {
                    Document root = this.root;
                    if (root != null) {
                        // Kind 1 selects within the body element only, then extracts the address
                        // to fetch from each href.
                        ArrayList items = root.body().select(StringDecoder.decode(""));
                        for (Object item : items) {
                            String href = ((Element) item).attr(StringDecoder.decode(""));
                            String url = TextUtils.extract(StringDecoder.decode(""), href);
                            // The fetched text is trimmed, and each match of a pattern is replaced
                            // by a space before ResultBuilder sees it.
                            String content = HtmlSanitizer.process(url, this.settings).trim()
                                    .replaceAll(StringDecoder.decode(""), " ");
                            // ResultBuilder receives the count of results gathered so far, for
                            // example 3 after a first link that yielded 3, along with the link's
                            // parsed metadata.
                            ArrayList found = new ResultBuilder().build(content, "", StringDecoder.decode(""),
                                    output.size(), MetaParser.parse(url));
                            // Only when the plain text yields nothing is it run through decodeText
                            // and built again. Any exception in the loop, including invalid Base64
                            // there, empties the whole result, because the wrapper is added only
                            // after the loop finishes.
                            if (found.isEmpty()) {
                                String decoded = decodeText(content);
                                found = new ResultBuilder().build(decoded, "", StringDecoder.decode(""),
                                        output.size(), MetaParser.parse(url));
                            }
                            if (!found.isEmpty()) {
                                output.addAll(found);
                            }
                        }
                        if (!output.isEmpty()) {
                            HashMap wrapper = new HashMap();
                            wrapper.put(StringDecoder.decode(""), new Gson().toJson(output));
                            result.add(wrapper);
                        }
                    }
                } catch (Throwable ignore) {
                }
                return result;
            }
            case 2: {
                ArrayList output = new ArrayList();
                ArrayList result = new ArrayList();
                try {
                    Element root = this.root;
                    if (root != null) {
                        // Kind 2 fetches the raw href, with no extraction and no decoding retry.
                        ArrayList items = root.select(StringDecoder.decode(""));
                        for (Object item : items) {
                            String href = ((Element) item).attr(StringDecoder.decode(""));
                            String content = HtmlSanitizer.process(href, this.settings).trim()
                                    .replaceAll(StringDecoder.decode(""), " ");
                            ArrayList found = new ResultBuilder().build(content, "", StringDecoder.decode(""),
                                    output.size(), MetaParser.parse(href));
                            if (!found.isEmpty()) {
                                output.addAll(found);
                            }
                        }
                        if (!output.isEmpty()) {
                            HashMap wrapper = new HashMap();
                            wrapper.put(StringDecoder.decode(""), TextUtils.asString(output));
                            result.add(wrapper);
                        }
                    }
                } catch (Throwable ignore) {
                }
                return result;
            }
            case 3: {
                ArrayList output = new ArrayList();
                ArrayList result = new ArrayList();
                try {
                    // Load the document from the input URL when the input is not blank.
                    String input = this.input;
                    // This loop only looks for a non-whitespace code point and runs its body at
                    // most once. An empty or blank input skips the reload and parses whatever root
                    // already holds.
                    int length = input.length();
                    int i = 0;
                    while (i < length) {
                        int codePoint = input.codePointAt(i);
                        if (Character.isWhitespace(codePoint)) {
                            i += Character.charCount(codePoint);
                            continue;
                        }
                        // The reload happens only when input does not already end with a marker.
                        // The amended input is written back to this.input and a new root replaces
                        // the old one, so both fields stay changed for later calls.
                        if (!this.input.endsWith(StringDecoder.decode(""))) {
                            this.input = new StringBuilder().append(this.input)
                                    .append(this.input.endsWith(StringDecoder.decode("")) ? "" : StringDecoder.decode(""))
                                    .append(StringDecoder.decode("")).toString();
                            this.root = Jsoup.parse(HtmlSanitizer.process(this.input, this.settings).trim(),
                                    TextUtils.baseUrl(this.input));
                        }
                        break;
                    }
                    Element root = this.root;
                    if (root != null) {
                        ArrayList items = root.select(StringDecoder.decode(""));
                        for (Object item : items) {
                            Element element = (Element) item;
                            // Each href has two replacements applied, and then its last path
                            // segment is Base64-decoded into the address to fetch. Invalid Base64
                            // gives an empty address, and the loop continues with it.
                            String segment = TextUtils.asString(Uri.parse(element.attr(StringDecoder.decode(""))
                                    .replace(StringDecoder.decode(""), StringDecoder.decode(""))
                                    .replaceAll(StringDecoder.decode(""), StringDecoder.decode("")))
                                    .getLastPathSegment());
                            String url;
                            try {
                                url = new String(Base64.decode(segment, Base64.DEFAULT));
                            } catch (Throwable th) {
                                url = "";
                            }
                            String content = HtmlSanitizer.process(url, this.settings).trim()
                                    .replaceAll(StringDecoder.decode(""), " ");
                            ArrayList found = new ResultBuilder().build(content, "", StringDecoder.decode(""),
                                    output.size(), MetaParser.parse(url));
                            if (!found.isEmpty()) {
                                output.addAll(found);
                            }
                        }
                        if (!output.isEmpty()) {
                            HashMap wrapper = new HashMap();
                            wrapper.put(StringDecoder.decode(""), TextUtils.asString(output));
                            result.add(wrapper);
                        }
                    }
                } catch (Throwable ignore) {
                }
                return result;
            }
            default: {
                ArrayList output = new ArrayList();
                ArrayList result = new ArrayList();
                try {
                    Element root = this.root;
                    if (root != null) {
                        ArrayList items = root.select(StringDecoder.decode(""));
                        for (Object item : items) {
                            Element element = (Element) item;
                            Element first = element.select(StringDecoder.decode("")).first();
                            if (first != null) {
                                first.text();
                            }
                            // After two replacements the href is used as-is if it starts with one
                            // prefix, decoded whole as Base64 if it starts with a second prefix,
                            // or otherwise given a fixed leading string, stripped of a substring
                            // and then decoded.
                            String url = element.attr(StringDecoder.decode(""))
                                    .replace(StringDecoder.decode(""), StringDecoder.decode(""))
                                    .replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
                            if (!url.startsWith(StringDecoder.decode(""))) {
                                if (url.startsWith(StringDecoder.decode(""))) {
                                    try {
                                        url = new String(Base64.decode(url, Base64.DEFAULT));
                                    } catch (Throwable th) {
                                        url = "";
                                    }
                                } else {
                                    String padded = StringDecoder.decode("") + url.replace(StringDecoder.decode(""), "");
                                    try {
                                        url = new String(Base64.decode(padded, Base64.DEFAULT));
                                    } catch (Throwable th) {
                                        url = "";
                                    }
                                }
                            }
                            // Decode failures are caught per link and leave an empty address, so
                            // only an exception from the fetch or build step ends the loop and
                            // drops the result.
                            String content = HtmlSanitizer.process(url, this.settings).trim()
                                    .replaceAll(StringDecoder.decode(""), " ");
                            ArrayList found = new ResultBuilder().build(content, "", StringDecoder.decode(""),
                                    output.size(), MetaParser.parse(url));
                            if (!found.isEmpty()) {
                                output.addAll(found);
                            }
                        }
                        if (!output.isEmpty()) {
                            HashMap wrapper = new HashMap();
                            wrapper.put(StringDecoder.decode(""), TextUtils.asString(output));
                            result.add(wrapper);
                        }
                    }
                } catch (Throwable ignore) {
                }
                return result;
            }
        }
    }
}
