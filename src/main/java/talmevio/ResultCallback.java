package talmevio;

/**
 * Callback handed to ServiceConnector; TokenCallback is the kind that receives the token.
 */
public interface ResultCallback {
}
