/*
 * Immutable description of one field of a composite data type: its position, name, collation and
 * data type.
 */
package com.quabevel.pro.postgres.base.old.model.info.datatype;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class PostgresPlatformCompositeDataTypeFieldInfo {
    private final int position;
    private final DbObjectName dbObjectName;
    private final String collation;

    /**
     * Both name accessors delegate to dbObjectName, so a null dbObjectName makes them throw.
     */
    public String getName() {
        return dbObjectName.getName();
    }

    public String getUnquotedName() {
        return dbObjectName.getUnquotedName();
    }

    private final BaseDataType dataType;
}
