/*
 * Stateless factory whose get builds a new ClassHandlerRegistry on each call; create hands out one
 * shared factory, and the component wraps it in DoubleCheck to keep a single registry.
 */
package com.gallavo.rider;

import dagger.internal.Factory;

public final class ClassHandlerRegistry_Factory implements Factory<ClassHandlerRegistry> {
    private static final ClassHandlerRegistry_Factory INSTANCE =
            new ClassHandlerRegistry_Factory();

    @Override
    public ClassHandlerRegistry get() {
        return new ClassHandlerRegistry();
    }

    public static Factory<ClassHandlerRegistry> create() {
        return INSTANCE;
    }
}
