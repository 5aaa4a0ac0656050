/*
 * Column base class for Microsoft platform entities. It passes the common column data to
 * AbstractColumn and adds the schema of the column's type and the name of its default constraint.
 */
package com.quabevel.pro.ms.base.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractColumn;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public abstract class AbstractMsPlatformColumn extends AbstractColumn<MsPlatformEntityWithColumns> {
    private final String typeSchemaName;
    private final String defaultConstraintName;

    protected AbstractMsPlatformColumn(EntityHeader header, int position, String typeSchemaName,
        BaseDataType dataType, boolean isNullable, String defaultValue, String defaultConstraintName,
        MsPlatformEntityWithColumns parent) {
        super(header, position, dataType, isNullable, defaultValue, parent);
        // The type schema name goes through ValueUtils.normalizeValue, but the default constraint
        // name is stored exactly as passed, so the two getters can differ in how they return
        // equivalent input.
        this.typeSchemaName = ValueUtils.normalizeValue(typeSchemaName);
        this.defaultConstraintName = defaultConstraintName;
    }

    public String getTypeSchemaName() {
        return this.typeSchemaName;
    }

    public String getDefaultConstraintName() {
        return defaultConstraintName;
    }

}
