/*
 * Lists the rewrite eligibility levels recorded for the REWRITE_CAPABILITY attribute.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview;

public enum MvRewriteCapability {
    NONE,
    RESTRICTED,
    NOT_RESTRICTED
}
