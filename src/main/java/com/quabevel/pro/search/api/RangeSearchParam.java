/*
 * A bounded criterion whose from and to bounds may be of any type; either may be left null.
 */
package com.quabevel.pro.search.api;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@ToString
public class RangeSearchParam extends AbstractSearchParam {
    private Object from;
    private Object to;

    public RangeSearchParam(String fieldName, Object from, Object to) {
        super(fieldName);
        this.from = from;
        this.to = to;
    }

    /**
     * True if either bound is non-null with a non-blank toString, so from = "" and to = 5 counts.
     */
    @Override
    public boolean hasValue() {
        return from != null && !from.toString().isBlank()
                || to != null && !to.toString().isBlank();
    }
}
