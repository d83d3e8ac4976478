package com.gallavo.annotations;

/**
 * Names the breadcrumb of a method; insertBeforeMethod/insertAfterMethod name the call it goes
 * before or after.
 */
public @interface MintBreadcrumb {
    String value();

    /**
     * An empty string means no call is named.
     */
    String insertBeforeMethod() default "";

    String insertAfterMethod() default "";
}
