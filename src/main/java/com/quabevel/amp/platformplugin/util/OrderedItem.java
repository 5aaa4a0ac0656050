package com.quabevel.amp.platformplugin.util;

import com.quabevel.pro.platform.commonapi.model.OrderType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * An item with its sort order, e.g. an index column and whether it is ascending.
 */
@Getter
@EqualsAndHashCode
@ToString
public class OrderedItem<T> {
    private final T item;
    private final OrderType order;

    public OrderedItem(final T item, final OrderType order) {
        this.item = item;
        this.order = order;
    }
}
