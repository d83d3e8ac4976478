package com.gallavo.rider;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.gallavo.drateza.rest.services.gamma.GammaClient;
import com.gallavo.rider.errors.objects.ErrorQueueObject;
import com.gallavo.rider.rest.services.ApiService;
import com.gallavo.rider.services.GcmService;
import com.gallavo.rider.services.GpsService;
import com.gallavo.rider.services.ReceiptHandler;

/**
 * A graph interface exposing global dependencies (e.g.: ApiService) and the
 * inject methods for the classes that need them.
 **/
public interface D2Graph {
    /**
     * Injected components and dependencies.
     **/
    Context appContext();

    ApiService apiService();

    Gson gson();

    SharedPreferences sharedPreferences();

    /**
     * Fills App's injected fields; it has to run before anything reads eventManager.
     */
    void inject(App generalApplication);

    void inject(GcmService gcmService);

    void inject(GammaClient gammaClient);

    void inject(GpsService gpsService);

    void inject(ReceiptHandler receiptHandler);

    void inject(ErrorQueueObject errorQueueObject);
}
