package unnamed;

public final class Session {
    // The address of the app's list service, as the app keeps it in its settings.
    public static String GetSession(Prefs prefs) {
        return prefs.getString(StringTable.decode(""), "");
    }
}
