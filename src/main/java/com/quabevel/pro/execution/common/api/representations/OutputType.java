/*
 * Output modes; the constants carry no data or behavior of their own.
 */
package com.quabevel.pro.execution.common.api.representations;

public enum OutputType {
    FILE,
    DEFAULT,
    EXTERNAL,
    EXTERNAL_FILE,
    ARROW
}
