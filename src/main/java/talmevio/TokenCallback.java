package talmevio;

/**
 * Receives the token that the remote service hands over once connected.
 */
public interface TokenCallback extends ResultCallback {
    void onResult(String token);
}
