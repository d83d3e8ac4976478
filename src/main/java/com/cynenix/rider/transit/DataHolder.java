package com.cynenix.rider.transit;

/**
 * Process-wide endpoint and API key of the transit server. TelneRex sets them; managers read them
 * when they are created.
 */
public class DataHolder {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final DataHolder INSTANCE = new DataHolder();

    /**
     * Volatile, so a value set on one thread is seen by readers on others. Both stay null until
     * set.
     */
    private volatile String endpoint;
    private volatile String apiKey;

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
