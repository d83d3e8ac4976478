package io.telnerex.internal;

/**
 * A feature message on its way to another app (RequestImpl) or back to its caller (ResponseImpl).
 */
public interface Request {
    /**
     * Sends the message built from the parameters added before the call.
     */
    void execute();

    void addParameter(String key, String value);

    void addParameter(String key, int value);

    void addParameter(String key, double value);
}
