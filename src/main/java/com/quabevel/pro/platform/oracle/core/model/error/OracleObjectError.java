/*
 * Error or warning on an Oracle object, with message text, line and position.
 */
package com.quabevel.pro.platform.oracle.core.model.error;

public record OracleObjectError(OracleObjectErrorLevel level, String text, int line, int position) {
}
