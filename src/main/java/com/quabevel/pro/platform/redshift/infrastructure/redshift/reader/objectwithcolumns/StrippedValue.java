/*
 * Holds a value with its enclosing quotes removed and an optional warning text; the one-argument
 * constructor leaves the warning null.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class StrippedValue {
    private String value;
    private String warning;

    public StrippedValue(String value) {
        this(value, null);
    }
}
