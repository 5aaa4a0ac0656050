/*
 * Tags a date-time term as applying to dates, timestamps or both.
 */
package com.quabevel.pro.platform.commonapi.capabilities;

public enum DefinitionType {
    DATE,
    TIMESTAMP,
    BOTH
}
