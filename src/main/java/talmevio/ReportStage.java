/*
 * Maps each reporting stage to the event name string sent for it, held in eventName.
 */
package talmevio;

public enum ReportStage {
    VMP_INIT("TGPA_INIT"),
    VMP_DOWNLOAD_CONFIG("TGPA_GETCONFIG"),
    VMP_REPORT_UNIQUE_ID("TGPA_UNIQUEID");

    public String eventName;

    ReportStage(String eventName) {
        this.eventName = eventName;
    }
}
