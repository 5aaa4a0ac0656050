/*
 * Tells the argument parser whether the given names are already quoted.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.routine.regular.parse;

public enum ArgumentNameSource {
    UNQUOTED_NAME, QUOTED_NAME
}
