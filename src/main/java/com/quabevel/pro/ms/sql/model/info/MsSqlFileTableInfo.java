/*
 * Describes a file table. It keeps its directory, collation and enabled flag, and carries no DDL
 * text.
 */
package com.quabevel.pro.ms.sql.model.info;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.TableType;

import lombok.Getter;

@Getter
public class MsSqlFileTableInfo extends BaseMsSqlTableInfo {

    private final String directory;
    private final String collation;
    /**
     * Boxed, so it can hold null as well as true or false.
     */
    private final Boolean enabled;

    public MsSqlFileTableInfo(EntityWithIdHeader header,
                              TableType type,
                              String schemaId,
                              String directory,
                              String collation,
                              Boolean enabled) {
        // ddl is always null here because file tables take no DDL argument.
        super(header, type, schemaId, null);
        this.directory = directory;
        this.collation = collation;
        this.enabled = enabled;
    }
}
