package com.gallavo.annotations;

/**
 * Names the analytics event of a method; insertBeforeMethod names the call it goes before.
 */
public @interface MintEvent {
    String value();

    /**
     * An empty string means no call is named. There is no after form here.
     */
    String insertBeforeMethod() default "";
}
