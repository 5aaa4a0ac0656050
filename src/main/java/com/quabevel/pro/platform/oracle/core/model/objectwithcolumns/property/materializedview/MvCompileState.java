package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview;

/** reference: COMPILE_STATE DBA_MVIEWS ALL_MVIEWS USER_MVIEWS
 * VALID: Valid
 * NEEDS_COMPILE: Materialized view has not been compiled since an operation
 * ERROR: Materialized view is invalid
 */
public enum MvCompileState {
    /**
     * NEEDS_COMPILE here is a separate constant from MvStaleness.NEEDS_COMPILE.
     */
    VALID,
    NEEDS_COMPILE,
    ERROR
}
