package unnamed;

public final class Constants {
    public static final String fallbackTag = Suffixes.item;
    public static final String itemTag = Suffixes.list;
    public static final String resultTag = Suffixes.search;
}
