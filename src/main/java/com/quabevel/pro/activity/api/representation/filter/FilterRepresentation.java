/*
 * A delimiter plus a list of conditions. withDelimiter returns this same instance when the
 * delimiter is already equal, and otherwise returns a new record with the same list.
 */
package com.quabevel.pro.activity.api.representation.filter;

import java.util.List;

public record FilterRepresentation(Delimiter delimiter, List<FilterCondition> conditions) {
    public FilterRepresentation withDelimiter(final Delimiter delimiter) {
        return this.delimiter == delimiter ? this : new FilterRepresentation(delimiter, conditions);
    }
}
