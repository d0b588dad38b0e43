package unnamed;

// The app's strings are kept encoded; this build hands each one back as it is given.
public final class StringDecoder {
    public static String decode(String text) {
        return text;
    }
}
