/*
 * An equality criterion on a field with a list of strings; the constructors store an immutable
 * copy via List.copyOf, which rejects null lists or elements.
 */
package com.quabevel.pro.search.api;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@ToString
public class EqualsSearchParam extends AbstractSearchParam {
    private List<String> values;

    public EqualsSearchParam(String fieldName, String value) {
        this(fieldName, List.of(value));
    }

    public EqualsSearchParam(String fieldName, List<String> values) {
        super(fieldName);
        this.values = List.copyOf(values);
    }

    /**
     * Null or empty values, as left by the no-arg constructor, mean no value.
     */
    @Override
    public boolean hasValue() {
        return values != null && !values.isEmpty();
    }
}
