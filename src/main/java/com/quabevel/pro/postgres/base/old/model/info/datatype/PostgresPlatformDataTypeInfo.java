/*
 * Entity info for a data type, pairing the common entity header with the type's property bundle,
 * which it returns as the PostgresDataTypePropertySource base props. Equality and hashing use
 * getName alone, so sets and maps treat two instances with the same name as one type.
 */
package com.quabevel.pro.postgres.base.old.model.info.datatype;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.postgres.base.old.model.entity.datatype.propsource.PostgresDataTypePropertySource;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformDataTypeProps;

public class PostgresPlatformDataTypeInfo extends BaseEntityInfo implements PostgresDataTypePropertySource {
    // properties across the board for this object type
    private final PostgresPlatformDataTypeProps props;

    public PostgresPlatformDataTypeInfo(final EntityHeader header, final PostgresPlatformDataTypeProps props) {
        super(header);
        this.props = props;
    }

    @Override
    public PostgresPlatformDataTypeProps getBaseProps() {
        return props;
    }

    @Override
    @SuppressWarnings({"CompareObjectsWithEquals", "EqualsWhichDoesntCheckParameterClass"})
    public boolean equals(Object other) {
        // The pattern match narrows to this class and then calls the typed overload below; any
        // other object compares unequal.
        return other instanceof PostgresPlatformDataTypeInfo otherDataTypeInfo && this.equals(otherDataTypeInfo);
    }

    public boolean equals(PostgresPlatformDataTypeInfo other) {
        return other.getName().equals(this.getName());
    }

    @Override
    public int hashCode() {
        return this.getName().hashCode();
    }
}
