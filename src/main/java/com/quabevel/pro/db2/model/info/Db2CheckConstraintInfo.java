/*
 * Carries the metadata of one Db2 check constraint: the owning table, the constraint's definition
 * text, a column and how it is used, and the constraint type. Lombok generates a getter for each
 * field, and the values are fixed at construction.
 */
package com.quabevel.pro.db2.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.enums.Db2CheckColumnUsage;
import com.quabevel.pro.db2.model.enums.Db2CheckConstraintType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;

@Getter
public class Db2CheckConstraintInfo extends BaseEntityInfo {
    private final DbObjectName tableName;
    private final String definition;
    private final DbObjectName columnName;
    private final Db2CheckConstraintType type;
    private final Db2CheckColumnUsage usage;

    /**
     * No argument is checked, so nulls are stored as given and come back from the getters.
     */
    public Db2CheckConstraintInfo(final EntityHeader header, final DbObjectName tableName,
                                  final String definition, final DbObjectName columnName,
                                  final Db2CheckConstraintType type, final Db2CheckColumnUsage usage) {
        super(header);
        this.tableName = tableName;
        this.definition = definition;
        this.columnName = columnName;
        this.type = type;
        this.usage = usage;
    }
}
