package com.gallavo.annotations;

/**
 * Several breadcrumbs on one method.
 */
public @interface MintBreadcrumbs {
    /**
     * No retention is declared, so this is not readable by reflection at run time.
     */
    MintBreadcrumb[] breadcrumbs();
}
