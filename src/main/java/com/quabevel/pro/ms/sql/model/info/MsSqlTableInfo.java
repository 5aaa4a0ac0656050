/*
 * Describes a regular table, adding a table-properties object on top of the shared table fields.
 */
package com.quabevel.pro.ms.sql.model.info;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.TableType;

import lombok.Getter;

@Getter
public class MsSqlTableInfo extends BaseMsSqlTableInfo {

    /**
     * Stored as given, with no null check.
     */
    private final MsSqlTableProperties tableProperties;

    public MsSqlTableInfo(EntityWithIdHeader header,
                          TableType type,
                          String schemaId,
                          MsSqlTableProperties tableProperties,
                          String ddl) {
        // Unlike file tables, regular tables pass their ddl through to the parent.
        super(header, type, schemaId, ddl);
        this.tableProperties = tableProperties;
    }
}
