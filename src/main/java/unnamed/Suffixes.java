package unnamed;

// Tags appended to the links the parsers build; AllLists.dispatchSearch reads them back.
public final class Suffixes {
    public static final String item = StringDecoder.decode("");
    public static final String list = StringDecoder.decode("");
    public static final String search = StringDecoder.decode("");
}
