package com.gallavo.rider;

import com.gallavo.rider.interfaces.ApplicationScope;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Handlers registered by one holder are only visible to others that share this single instance.
 */
@ApplicationScope // Note, it is really not a good idea to change this scope. There should be
                  // only one classHandlerRegister.
public class ClassHandlerRegistry {
    public enum HandlerType {
        StartupActivity,
        MainActivity,
        ReceiptNotification
    }

    private HashMap<HandlerType, Class> handlerMap = new HashMap<>();

    @Inject
    public ClassHandlerRegistry() {
    }

    /**
     * Registering a type a second time replaces the earlier class.
     */
    public void registerHandler(HandlerType type, Class handlerClass) {
        handlerMap.put(type, handlerClass);
    }

    /**
     * Returns null when nothing is registered for the type.
     */
    public Class lookupHandler(HandlerType type) {
        return handlerMap.get(type);
    }
}
