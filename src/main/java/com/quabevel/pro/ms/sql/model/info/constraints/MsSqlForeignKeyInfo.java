/*
 * Carries one foreign key: the header and owning table id go to the key base class, and the
 * referenced schema and table, referential actions and options stay here. The column pairs are
 * held in separate records that carry this key's id.
 */
package com.quabevel.pro.ms.sql.model.info.constraints;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformKeyInfo;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlForeignKeyOptions;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

import lombok.Getter;

/**
 * A foreign key read from sys.foreign_keys: the referenced schema and table (quoted), its
 * actions and options.
 */
@Getter
public class MsSqlForeignKeyInfo extends MsPlatformKeyInfo {
    /**
     * Already quoted, so SQL built from these must not quote them again.
     */
    private final String joinedSchema;
    private final String joinedTable;
    private final ForeignKeyActions actions;
    private final MsSqlForeignKeyOptions options;

    public MsSqlForeignKeyInfo(final EntityWithIdHeader header, final String joinedSchema, final String joinedTable,
                               final ForeignKeyActions actions, final MsSqlForeignKeyOptions options, final String tableId) {
        super(header, tableId);
        this.joinedSchema = joinedSchema;
        this.joinedTable = joinedTable;
        this.actions = actions;
        this.options = options;
    }
}
