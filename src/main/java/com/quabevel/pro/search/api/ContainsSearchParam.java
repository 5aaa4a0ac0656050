/*
 * A criterion matching a field against a list of strings; both constructors store an immutable
 * List.copyOf copy, so a single value becomes a one-element list.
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
public class ContainsSearchParam extends AbstractSearchParam {
    private List<String> values;

    public ContainsSearchParam(String fieldName, String value) {
        this(fieldName, List.of(value));
    }

    public ContainsSearchParam(String fieldName, List<String> values) {
        super(fieldName);
        this.values = List.copyOf(values);
    }

    /**
     * False when the list is null, as after the no-arg constructor, or empty.
     */
    @Override
    public boolean hasValue() {
        return values != null && !values.isEmpty();
    }
}
