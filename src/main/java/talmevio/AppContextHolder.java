package talmevio;

import android.content.Context;

/**
 * Application context shared by the package; the files dir is where the cloud config is saved.
 */
public final class AppContextHolder {
    public static Context context;

    public static String getFilesDirPath() {
        return context.getFilesDir().getAbsolutePath();
    }
}
