package io.telnerex.di;

import android.content.Context;

import io.telnerex.Configuration;

/**
 * Holds the SDK's Dagger component. setupInjection builds a new one for each TelneRex instance;
 * the SDK's dialogs and cards inject from the latest.
 */
public class Injectioner {
    private static final Injectioner INSTANCE = new Injectioner();

    /**
     * Null until setupInjection runs, so getTelneRexComponent returns null before then.
     */
    private TelneRexComponent telneRexComponent;

    public static Injectioner getInstance() {
        return INSTANCE;
    }

    public void setupInjection(Context context, Configuration configuration) {
        // Replaces any earlier component. Later injections get a new Configuration and
        // ApiProvider, while objects already injected keep the old ones.
        telneRexComponent = DaggerTelneRexComponent.builder()
                .telneRexModule(new TelneRexModule(context, configuration))
                .build();
    }

    public TelneRexComponent getTelneRexComponent() {
        return telneRexComponent;
    }
}
