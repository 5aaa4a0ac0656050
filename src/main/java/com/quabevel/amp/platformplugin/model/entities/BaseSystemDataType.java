/*
 * A model entity for one system data type that holds the length, precision, scale and nullability
 * passed to its constructor. The getters return those values unchanged, and the entity category is
 * fixed to system data types.
 */
package com.quabevel.amp.platformplugin.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.SystemDataType;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

/**
 * A data type from the system catalog; it attaches itself to the parent when built.
 */
public class BaseSystemDataType extends AbstractModelEntity implements SystemDataType {
    /**
     * Length, precision and scale are stored as given with no range check, so zero or negative
     * values pass straight through to the getters.
     */
    private final int length;
    private final int precision;
    private final int scale;
    private final boolean nullable;

    public BaseSystemDataType(final EntityHeader header, final ModelEntity parent, final int length,
                              final int precision, final int scale, final boolean nullable) {
        // The category is fixed here, so a caller cannot file a data type under any other
        // category; the last base argument is null for every instance.
        super(EntityCategory.SYSTEM_DATA_TYPES, header, parent, null);
        this.length = length;
        this.precision = precision;
        this.scale = scale;
        this.nullable = nullable;
    }

    @Override
    public boolean isNullable() {
        return nullable;
    }

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public int getPrecision() {
        return precision;
    }

    @Override
    public int getScale() {
        return scale;
    }
}
