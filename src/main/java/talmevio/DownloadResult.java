package talmevio;

/**
 * Outcome of one cloud config download, logged by CloudConfigChecker.DownloadTask.logResult.
 */
public enum DownloadResult {
    SUCCESS,
    DOWNLOAD_CODE_EXCEPTION,
    DOWNLOAD_CONFIG_EXCEPTION,
    DOWNLOAD_CONFIG_EMPTY,
    DOWNLOAD_CONFIG_CONTENT_ERROR,
    DOWNLOAD_CONFIG_CONTENT_NOT_JSON,
    PARSE_JSON_CONFIG_EXCEPTION,
    DOWNLOAD_REPORT_EXCEPTION
}
