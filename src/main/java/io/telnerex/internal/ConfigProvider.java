package io.telnerex.internal;

import io.telnerex.Configuration;
import io.telnerex.internal.api.ApiProvider;
import io.telnerex.internal.model.TelneRexConfig;

/**
 * Gives the SDK's parts the running instance's api, configuration and synced config. The last
 * provider created (TelneRex makes one per instance) is the one get() returns.
 */
public abstract class ConfigProvider {
    private static volatile ConfigProvider current;

    protected ConfigProvider() {
        // Each new provider replaces the one get() returns; volatile lets other threads see the
        // newest one.
        current = this;
    }

    /**
     * Null until the first provider is constructed.
     */
    public static ConfigProvider get() {
        return current;
    }

    public abstract ApiProvider getApi();

    public abstract Configuration getConfiguration();

    public abstract TelneRexConfig getTelneRexConfig();
}
