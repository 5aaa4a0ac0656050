package com.quabevel.pro.ms.sql.model.info.constraints;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One column of a foreign key of another table that references this table: the referenced column
 * here, the key, and the referencing schema, table and column.
 */
@Getter
@AllArgsConstructor
public class MsSqlReferencedByColumnInfo {
    private final String name;
    private final String unquotedName;
    private final String tableId;
    private final EntityWithIdHeader keyHeader;
    private final Integer position;
    private final String joinedSchema;
    private final String joinedTable;
    private final String joinedColumn;
    private final String pkId;
    private final ForeignKeyActions actions;
}
