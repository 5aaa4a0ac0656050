/*
 * The two outcomes of a recorded query execution, used as filters when counting and listing
 * history.
 */
package com.quabevel.pro.queryhistory.api.representation;

public enum ExecutionStatus {
    SUCCESS,
    FAILURE
}
