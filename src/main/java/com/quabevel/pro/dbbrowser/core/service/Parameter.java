/*
 * Named parameter record; addDefaultValue adds to the supplied set in place.
 */
package com.quabevel.pro.dbbrowser.core.service;

import java.util.Set;

public record Parameter(String name, Set<String> defaultValues, boolean blockArgument) {

    public void addDefaultValue(String value) {
        defaultValues.add(value);
    }
}
