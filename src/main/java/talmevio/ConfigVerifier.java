package talmevio;

import org.json.JSONObject;

/**
 * Checks the "data" part of a downloaded cloud config before it is saved: it must be a JSON object.
 */
public final class ConfigVerifier {
    private static final ConfigVerifier INSTANCE = new ConfigVerifier();

    public static ConfigVerifier getInstance() {
        return INSTANCE;
    }

    public boolean verify(String config) {
        try {
            new JSONObject(config);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
