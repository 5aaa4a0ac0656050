package com.quabevel.pro.ms.sql.model.info.constraints;

import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformConstraintColumnInfo;

import lombok.Getter;

/**
 * One column of a foreign key, with the (quoted) referenced column it pairs with.
 */
@Getter
public class MsSqlForeignKeyColumnInfo extends MsPlatformConstraintColumnInfo {
    private final String joinedColumn;

    public MsSqlForeignKeyColumnInfo(final String fkId, final int positionInFk, final int positionInTable, final String joinedColumn) {
        super(fkId, positionInFk, positionInTable);
        this.joinedColumn = joinedColumn;
    }
}
