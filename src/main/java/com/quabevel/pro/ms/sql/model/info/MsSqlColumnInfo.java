/*
 * Carries one column's metadata together with SQL Server specific column options. The options sit
 * next to the platform fields that the parent constructor stores.
 */
package com.quabevel.pro.ms.sql.model.info;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumnOptions;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import lombok.Builder;
import lombok.Getter;

@Getter
public class MsSqlColumnInfo extends MsPlatformColumnInfo {

    /**
     * Stored as given, with no null check, so it is null when the builder never sets it.
     */
    private final MsSqlColumnOptions options;

    /**
     * Lombok generates a builder over these parameters. Any unset fields arrive as null, 0 or
     * false.
     */
    @Builder
    public MsSqlColumnInfo(
            EntityHeader header,
            int position,
            String typeSchemaName,
            BaseDataType dataType,
            boolean nullable,
            String tableId,
            String defaultValue,
            String defaultConstraintName,
            MsSqlColumnOptions options
    ) {
        super(header, position, typeSchemaName, dataType, nullable, tableId, defaultValue, defaultConstraintName);
        this.options = options;
    }
}
