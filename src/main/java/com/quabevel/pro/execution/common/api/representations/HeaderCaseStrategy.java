/*
 * Header casing choices; CSV options default to LOWERCASE.
 */
package com.quabevel.pro.execution.common.api.representations;

public enum HeaderCaseStrategy {
    LOWERCASE,
    UPPERCASE,
    PRESERVE
}
