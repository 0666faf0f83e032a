package unnamed;

/**
 * The tests compare started intents' data against moreApps, so it must stay the link the screens
 * open.
 */
public final class AppLinks {
    /** The store page of this publisher's other apps. */
    public static final String moreApps = "market://search?q=pub:com.example.apps";
}
