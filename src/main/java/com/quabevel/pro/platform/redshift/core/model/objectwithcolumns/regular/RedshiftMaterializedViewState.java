/*
 * Refresh states of a materialized view; the last five each name a schema change that blocks
 * refreshing.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular;

public enum RedshiftMaterializedViewState {
    REFRESHED,
    INCREMENTAL,
    CANNOT_BE_REFRESHED_DUE_TO_A_DROPPED_COLUMN,
    CANNOT_BE_REFRESHED_DUE_TO_A_CHANGED_COLUMN_TYPE,
    CANNOT_BE_REFRESHED_DUE_TO_A_RENAMED_TABLE,
    CANNOT_BE_REFRESHED_DUE_TO_A_RENAMED_COLUMN,
    CANNOT_BE_REFRESHED_DUE_TO_A_RENAMED_SCHEMA
}
