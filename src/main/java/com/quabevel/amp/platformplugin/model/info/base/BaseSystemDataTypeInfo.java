/*
 * Pairs a header with the size attributes read for a system data type, all set once in the
 * constructor. Lombok's getters name the boolean's getter isNullable.
 */
package com.quabevel.amp.platformplugin.model.info.base;

import lombok.Getter;

/**
 * A system catalog data type as read: its name and size attributes.
 */
@Getter
public class BaseSystemDataTypeInfo extends BaseEntityInfo {
    private final int length;
    private final int precision;
    private final int scale;
    private final boolean nullable;

    public BaseSystemDataTypeInfo(final EntityHeader header, final int length, final int precision,
                                  final int scale, final boolean nullable) {
        super(header);
        this.length = length;
        this.precision = precision;
        this.scale = scale;
        this.nullable = nullable;
    }
}
