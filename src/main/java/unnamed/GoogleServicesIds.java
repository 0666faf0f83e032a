/*
 * Holds a single integer resource id constant, common_google_play_services_unknown_issue.
 */
package unnamed;

public final class GoogleServicesIds {
    public static final int common_google_play_services_unknown_issue = 2131558502;
}
