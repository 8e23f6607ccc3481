package talmevio;

/**
 * Switches the cloud config download to the test host when set.
 */
public final class EnvironmentFlags {
    public static boolean isTest = false;
}
