/*
 * Describes one column or expression entry of an index: where it sits in the table and in the
 * index, its sort order, whether nulls sort first and whether it is an included column, all fixed
 * at construction.
 */
package com.quabevel.pro.postgres.base.old.model.info.index;

import com.quabevel.pro.platform.commonapi.model.OrderType;
import lombok.Getter;

import java.beans.ConstructorProperties;

@Getter
public class PostgresPlatformIndexItemInfo {
    private final int columnInTablePosition;
    private final String expression;
    private final int inIndexPosition;
    private final OrderType orderType;
    private final boolean nullsFirst;
    private final boolean included;

    /**
     * The names here must stay in the same order as the parameters so bean-aware mappers can bind
     * properties to the right arguments.
     */
    @ConstructorProperties({"columnInTablePosition", "expression", "inIndexPosition", "orderType", "nullsFirst", "included"})
    public PostgresPlatformIndexItemInfo(final int columnInTablePosition,
                                         final String expression,
                                         final int inIndexPosition,
                                         final OrderType orderType,
                                         final boolean nullsFirst,
                                         final boolean included) {
        this.columnInTablePosition = columnInTablePosition;
        this.expression = expression;
        this.inIndexPosition = inIndexPosition;
        this.orderType = orderType;
        this.nullsFirst = nullsFirst;
        this.included = included;
    }
}
