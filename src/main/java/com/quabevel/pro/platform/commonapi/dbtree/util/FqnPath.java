/*
 * Value object pairing a chain of parent categories with the categories found beneath it, as built
 * by CategoryTreeUtil. Lombok's @Value supplies the final fields, getters, equality and
 * constructor.
 */
package com.quabevel.pro.platform.commonapi.dbtree.util;

import com.quabevel.pro.platform.commonapi.extendableenum.AbstractExtendablePluralEnum;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import lombok.Value;

import java.util.List;

/**
 * A path (sequence) of types consisting of parent categories and child categories.
 */
@SuppressWarnings("ClassCanBeRecord")
@Value
public class FqnPath {
    List<EntityCategory> parentCategories;
    List<EntityCategory> childCategories;

    @Override
    public String toString() {
        // Renders plural names, e.g. parents P and Q with children X and Y give "P.Q.[X, Y]".
        return String.format("%s.[%s]",
                String.join(".",
                        parentCategories
                                .stream()
                                .map(AbstractExtendablePluralEnum::getPluralName)
                                .toList()
                ),
                String.join(", ",
                        childCategories
                                .stream()
                                .map(AbstractExtendablePluralEnum::getPluralName)
                                .toList()
                )
        );
    }
}
