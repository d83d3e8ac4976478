package com.gallavo.annotations;

/**
 * Marks a class whose MintEvent/MintBreadcrumb methods report to the event manager. Marker only:
 * no build step reads it here.
 */
public @interface Mint {
}
