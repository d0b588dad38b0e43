package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class SuggestionLoader {
    public final int mode;
    public String query = "";
    public HashMap headers = new HashMap();
    public HashMap settings = new HashMap();
    public final ArrayList results = new ArrayList();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ConfigSource callback;
    public String nextToken = "";
    public Document document;
    public HashMap variables;

    public SuggestionLoader(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                HashMap hashMap = new HashMap();
                this.variables = hashMap;
                hashMap.clear();
                this.variables.put(StringTable.get(""), StringTable.get(""));
                break;
            default:
                this.variables = new HashMap();
                break;
        }
    }

    public static Element orEmptyNode(Element element) {
        return element != null ? element : new Element(StringTable.get(""));
    }

    public static HashMap parseMeta(String str) {
        HashMap hashMap = new HashMap();
        try {
            Matcher matcher = Pattern.compile(StringTable.get(""), 32).matcher(TextUtils.asString(str).replaceAll("\n\r", ""));
            if (matcher.find()) {
                JSONObject jSONObject = new JSONObject(TextUtils.asString(matcher.group(1)));
                hashMap.put(StringTable.get(""), jSONObject.optString(StringTable.get(""), ""));
                hashMap.put(StringTable.get(""), jSONObject.optString(StringTable.get(""), ""));
            }
        } catch (Exception unused) {
        }
        return hashMap;
    }

    // Each chunk is a Base64-encoded number; the character code is that number minus the offset.
    public static String decodeText(String str) {
        String body = TextUtils.extract(StringTable.get(""), str);
        String offsetText = TextUtils.extract(StringTable.get(""), body);
        int offset = 0;
        try {
            offset = Integer.parseInt(offsetText);
        } catch (Exception unused) {
        }
        int end = body.indexOf(StringTable.get(""));
        String encoded = end != -1
                ? body.substring(0, end).replace(StringTable.get(""), "").replaceAll(StringTable.get(""), "") : body;
        StringBuilder sb = new StringBuilder();
        for (String part : encoded.split(StringTable.get(""))) {
            String digits = new String(Base64.decode(part, 0)).replaceAll(StringTable.get(""), "");
            int code = 0;
            try {
                code = Integer.parseInt(digits);
            } catch (Exception unused) {
            }
            sb.append((char) (code - offset));
        }
        return sb.toString();
    }

    public final ArrayList collectResults(String str) {
        switch (this.mode) {
            case 0:
                ArrayList arrayList = new ArrayList();
                try {
                    Element root = this.document;
                    if (root != null) {
                        ArrayList items = root.select(StringTable.get(""));
                        for (Object item : items) {
                            Element element = (Element) item;
                            HashMap hashMap = new HashMap();
                            String prefix = element.attr(StringTable.get(""));
                            if (!prefix.isEmpty()) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(prefix);
                                sb.append(StringTable.get(""));
                                prefix = sb.toString();
                            }
                            Element textNode = element.selectFirst(StringTable.get(""));
                            if (textNode == null) {
                                textNode = new Element(StringTable.get(""));
                            }
                            String text = TextUtils.asString(textNode.text());
                            String key = StringTable.get("");
                            HashMap hashMap2 = this.headers;
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(TextUtils.normalize(TextUtils.lookup(StringTable.get(""), "", hashMap2)));
                            sb2.append("\n");
                            sb2.append(text.trim());
                            hashMap.put(key, sb2.toString());
                            String key2 = StringTable.get("");
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append(prefix);
                            sb3.append(StringTable.get(""));
                            sb3.append(MapFormatter.format(this.settings));
                            sb3.append(StringTable.get(""));
                            sb3.append(str);
                            sb3.append(StringTable.get(""));
                            sb3.append(Suffixes.item);
                            hashMap.put(key2, sb3.toString());
                            hashMap.put(StringTable.get(""), str);
                            arrayList.add(hashMap);
                        }
                    }
                    return arrayList.isEmpty() ? loadResults() : arrayList;
                } catch (Throwable unused) {
                    return loadResults();
                }
            default:
                ArrayList arrayList2 = new ArrayList();
                try {
                    Element root = this.document;
                    if (root != null) {
                        ArrayList items = root.select(StringTable.get(""));
                        for (Object item : items) {
                            Element element = (Element) item;
                            HashMap hashMap5 = new HashMap();
                            if (element != null) {
                                String prefix = element.attr(StringTable.get(""));
                                String key = StringTable.get("");
                                HashMap hashMap7 = this.headers;
                                StringBuilder sb4 = new StringBuilder();
                                sb4.append(TextUtils.normalize(TextUtils.lookup(StringTable.get(""), "", hashMap7)));
                                sb4.append("\n");
                                sb4.append(element.text().trim());
                                hashMap5.put(key, sb4.toString());
                                String key2 = StringTable.get("");
                                StringBuilder sb5 = new StringBuilder();
                                sb5.append(prefix);
                                sb5.append(StringTable.get(""));
                                sb5.append(MapFormatter.format(this.settings));
                                sb5.append(StringTable.get(""));
                                sb5.append(str);
                                sb5.append(StringTable.get(""));
                                sb5.append(Suffixes.item);
                                hashMap5.put(key2, sb5.toString());
                                hashMap5.put(StringTable.get(""), str);
                                arrayList2.add(hashMap5);
                            }
                        }
                    }
                    return arrayList2.isEmpty() ? loadResults() : arrayList2;
                } catch (Throwable unused2) {
                    return loadResults();
                }
        }
    }

    public final ArrayList collectItems() {
        switch (this.mode) {
            case 0:
                ArrayList arrayList = new ArrayList();
                try {
                    Element root = this.document;
                    if (root != null) {
                        ArrayList items = root.select(StringTable.get(""));
                        Element tokenNode = this.document.selectFirst(StringTable.get(""));
                        for (Object item : items) {
                            Element element = (Element) item;
                            HashMap hashMap = new HashMap();
                            String prefix = TextUtils.asString(element.attr(StringTable.get("")));
                            if (!prefix.isEmpty()) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(prefix);
                                sb.append(StringTable.get(""));
                                prefix = sb.toString();
                            }
                            String link = "";
                            Element linkNode = element.selectFirst(StringTable.get(""));
                            if (linkNode != null) {
                                link = TextUtils.asString(linkNode.attr(StringTable.get("")));
                            }
                            String title = TextUtils.asString(element.attr(StringTable.get("")));
                            hashMap.put(StringTable.get(""), title);
                            hashMap.put(StringTable.get(""), StringTable.get(""));
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(prefix);
                            sb2.append(StringTable.get(""));
                            sb2.append(title);
                            sb2.append(StringTable.get(""));
                            sb2.append(link);
                            sb2.append(StringTable.get(""));
                            sb2.append(Suffixes.list);
                            hashMap.put(StringTable.get(""), sb2.toString());
                            hashMap.put(StringTable.get(""), link);
                            arrayList.add(hashMap);
                        }
                        if (tokenNode != null) {
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append(TextUtils.asString(tokenNode.attr(StringTable.get(""))));
                            sb3.append(StringTable.get(""));
                            sb3.append(MapFormatter.format(this.settings));
                            this.nextToken = sb3.toString();
                        }
                    }
                } catch (Throwable unused) {
                }
                return arrayList;
            default:
                ArrayList arrayList2 = new ArrayList();
                try {
                    Element root = this.document;
                    if (root != null) {
                        ArrayList items = root.select(StringTable.get(""));
                        Element tokenNode = orEmptyNode(this.document.select(StringTable.get("")).first());
                        for (Object item : items) {
                            Element element = (Element) item;
                            HashMap hashMap2 = new HashMap();
                            if (element != null) {
                                String prefix = element.attr(StringTable.get(""));
                                String link = orEmptyNode(element.selectFirst(StringTable.get(""))).attr(StringTable.get(""));
                                String title = TextUtils.stripAll(orEmptyNode(element.selectFirst(StringTable.get(""))).text(), StringTable.get(""), StringTable.get(""), StringTable.get(""), StringTable.get(""));
                                hashMap2.put(StringTable.get(""), title);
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
                                hashMap2.put(StringTable.get(""), sb4.toString());
                                hashMap2.put(StringTable.get(""), link);
                                arrayList2.add(hashMap2);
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
                } catch (Throwable unused2) {
                }
                return arrayList2;
        }
    }

    public final ArrayList buildResults(String str) {
        switch (this.mode) {
            case 0:
                ArrayList arrayList = new ArrayList();
                try {
                    Document root = this.document;
                    if (root != null) {
                        HashMap meta = parseMeta(root.html());
                        String token = TextUtils.lookup(StringTable.get(""), "", meta);
                        StringBuilder sb = new StringBuilder();
                        sb.append(TextUtils.baseUrl(TextUtils.lookup(StringTable.get(""), this.query, meta)));
                        sb.append(StringTable.get(""));
                        String base = sb.toString();
                        for (Object item : this.document.select(StringTable.get(""))) {
                            Element element = (Element) item;
                            HashMap hashMap = new HashMap();
                            String id = TextUtils.asString(element.attr(StringTable.get("")));
                            if (!id.isEmpty() && !token.isEmpty()) {
                                String text = TextUtils.asString(element.text());
                                hashMap.put(StringTable.get(""), text);
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(base);
                                sb3.append(StringTable.get(""));
                                sb3.append(MapFormatter.format(this.settings));
                                sb3.append(StringTable.get(""));
                                sb3.append(text);
                                sb3.append(StringTable.get(""));
                                sb3.append(str);
                                sb3.append(StringTable.get(""));
                                sb3.append(Suffixes.search);
                                sb3.append(StringTable.get(""));
                                sb3.append(id);
                                sb3.append(StringTable.get(""));
                                sb3.append(token);
                                hashMap.put(StringTable.get(""), sb3.toString());
                                hashMap.put(StringTable.get(""), str);
                                arrayList.add(hashMap);
                            }
                        }
                    }
                    return arrayList.isEmpty() ? collectResults(str) : arrayList;
                } catch (Throwable unused) {
                    return collectResults(str);
                }
            default:
                ArrayList arrayList2 = new ArrayList();
                try {
                    Element root = this.document;
                    if (root != null) {
                        ArrayList items = root.select(StringTable.get(""));
                        if (items != null) {
                            Iterator it = items.iterator();
                            while (it.hasNext()) {
                                Element element = (Element) it.next();
                                HashMap hashMap2 = new HashMap();
                                if (element != null) {
                                    String prefix = element.attr(StringTable.get(""));
                                    String link = orEmptyNode(element.selectFirst(StringTable.get(""))).attr(StringTable.get(""));
                                    if (link.isEmpty()) {
                                        link = str;
                                    }
                                    String title = TextUtils.stripAll(orEmptyNode(element.selectFirst(StringTable.get(""))).text(), StringTable.get(""), StringTable.get(""), StringTable.get(""), StringTable.get(""));
                                    hashMap2.put(StringTable.get(""), title);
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
                                    hashMap2.put(StringTable.get(""), sb4.toString());
                                    hashMap2.put(StringTable.get(""), link);
                                    arrayList2.add(hashMap2);
                                }
                            }
                        }
                    }
                    return arrayList2.isEmpty() ? collectResults(str) : arrayList2;
                } catch (Throwable unused2) {
                    return collectResults(str);
                }
        }
    }

    public final ArrayList loadResults() {
        switch (this.mode) {
            case 0:
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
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
                            HashMap hashMap = new HashMap();
                            TextUtils.asString(node.attr(StringTable.get("")));
                            String kind = StringTable.get("");
                            hashMap.put(StringTable.get(""), TextUtils.asString(node.attr(StringTable.get(""))));
                            hashMap.put(StringTable.get(""), kind);
                            hashMap.put(StringTable.get(""), StringTable.get(""));
                            hashMap.put(StringTable.get(""), TextUtils.lookup(StringTable.get(""), "", meta));
                            String field = evaluateField(base, hashMap, StringTable.get(""));
                            String loaded = HtmlSanitizer.process(field, this.settings);
                            String cleaned = loaded.trim().replaceAll(StringTable.get(""), " ");
                            ArrayList built = new ResultBuilder().build(cleaned, kind, StringTable.get(""), arrayList.size(), MetaParser.parse(field));
                            if (!built.isEmpty()) {
                                arrayList.addAll(built);
                            }
                        }
                        if (!arrayList.isEmpty()) {
                            HashMap hashMap2 = new HashMap();
                            hashMap2.put(StringTable.get(""), TextUtils.asString(arrayList));
                            arrayList2.add(hashMap2);
                        }
                    }
                } catch (Throwable unused) {
                }
                return arrayList2;
            default:
                HashMap hashMap3 = this.variables;
                ArrayList arrayList3 = new ArrayList();
                ArrayList arrayList4 = new ArrayList();
                try {
                    Document root = this.document;
                    if (root != null) {
                        Elements inputs = root.body().select(StringTable.get(""));
                        hashMap3.clear();
                        if (!inputs.isEmpty()) {
                            Iterator it = inputs.iterator();
                            while (it.hasNext()) {
                                Element input = (Element) it.next();
                                hashMap3.put(input.attr(StringTable.get("")), input.attr(StringTable.get("")));
                            }
                        }
                        String url = this.query;
                        HashMap params = MetaParser.parse(url);
                        String html = "";
                        try {
                            TemplateEngine templateEngine;
                            synchronized (TemplateEngine.class) {
                                templateEngine = new TemplateEngine(url, null);
                            }
                            templateEngine.params = params;
                            html = templateEngine.render(hashMap3).replaceAll(StringTable.get(""), " ").trim();
                        } catch (Exception unused2) {
                        }
                        this.document = Jsoup.parse(html.trim(), "");
                        for (Object item : this.document.body().select(StringTable.get(""))) {
                            String source = ((Element) item).attr(StringTable.get(""));
                            String loaded = HtmlSanitizer.process(source, this.settings);
                            String cleaned = loaded.trim().replaceAll(StringTable.get(""), " ");
                            ArrayList built = new ResultBuilder().build(cleaned, "", StringTable.get(""), arrayList3.size(), MetaParser.parse(source));
                            if (built.isEmpty()) {
                                String decoded = decodeText(cleaned);
                                built = new ResultBuilder().build(decoded, "", StringTable.get(""), arrayList3.size(), MetaParser.parse(source));
                            }
                            if (!built.isEmpty()) {
                                arrayList3.addAll(built);
                            }
                        }
                        if (!arrayList3.isEmpty()) {
                            HashMap hashMap4 = new HashMap();
                            hashMap4.put(StringTable.get(""), new com.google.gson.Gson().toJson(arrayList3));
                            arrayList4.add(hashMap4);
                        }
                    }
                } catch (Throwable unused3) {
                }
                return arrayList4;
        }
    }

    public String evaluateField(String str, HashMap hashMap, String str2) {
        HashMap hashMap2 = this.settings;
        hashMap2.put(StringTable.get(""), StringTable.get(""));
        try {
            TemplateEngine templateEngine;
            synchronized (TemplateEngine.class) {
                templateEngine = new TemplateEngine(str, null);
            }
            templateEngine.params = hashMap2;
            return new JSONObject(templateEngine.render(hashMap).trim()).optString(str2, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public Document createDocument() {
        HashMap hashMap = this.variables;
        String html;
        if (hashMap != null && !hashMap.isEmpty()) {
            html = StringTable.get("") + evaluateField(this.query, this.variables, StringTable.get("")).replaceAll(StringTable.get(""), " ") + StringTable.get("");
        } else {
            html = HtmlSanitizer.process(this.query, this.settings).trim();
        }
        return Jsoup.parse(html, TextUtils.baseUrl(this.query));
    }
}
