/*
 * An exclusion criterion: a field with a list of strings to leave out, stored as an immutable
 * List.copyOf copy, so null lists or elements throw.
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
@ToString(callSuper = true)
public class NotInSearchParam extends AbstractSearchParam {
    private List<String> values;

    public NotInSearchParam(String fieldName, String value) {
        this(fieldName, List.of(value));
    }

    public NotInSearchParam(String fieldName, List<String> values) {
        super(fieldName);
        this.values = List.copyOf(values);
    }

    /**
     * A null or empty list, as after the no-arg constructor, reports no value.
     */
    @Override
    public boolean hasValue() {
        return values != null && !values.isEmpty();
    }
}
