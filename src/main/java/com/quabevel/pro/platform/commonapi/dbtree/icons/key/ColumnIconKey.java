/*
 * Immutable key of five boolean flags, with Lombok value equality, hashing and toString, built
 * either by the builder or by an all-args constructor whose parameter names are published through
 * ConstructorProperties.
 */
package com.quabevel.pro.platform.commonapi.dbtree.icons.key;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@EqualsAndHashCode
@ToString
@SuperBuilder
@AllArgsConstructor(onConstructor_ = @ConstructorProperties({"isPk", "isFk", "isIndex", "isUnique", "isPartition"}))
public class ColumnIconKey {

    // The builder leaves every unset boolean false, so all five flags are false here.
    public static final ColumnIconKey COLUMN_ICON_KEY_DEFAULT = builder().build();

    public final boolean isPk;

    public final boolean isFk;

    public final boolean isIndex;

    public final boolean isUnique;

    public final boolean isPartition;
}
