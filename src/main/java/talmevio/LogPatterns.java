package talmevio;

/**
 * Holds the hidden log-line patterns that DebugLog hands to eventreport.utils.d.b. Their hidden
 * text is not part of this tree: each holds an empty pattern.
 */
public enum LogPatterns {
    PATTERN2("");

    public final String pattern;

    LogPatterns(String pattern) {
        this.pattern = pattern;
    }
}
