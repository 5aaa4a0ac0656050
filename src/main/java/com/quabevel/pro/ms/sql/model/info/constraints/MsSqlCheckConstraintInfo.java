/*
 * Carries one check constraint's definition text, the column it is attached to and its options,
 * while the header and owning table id go to the key base class.
 */
package com.quabevel.pro.ms.sql.model.info.constraints;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformKeyInfo;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlCheckConstraintOptions;

import lombok.Getter;

/**
 * A check constraint read from sys.check_constraints; parentColumnId is 0 for a table-level check.
 */
@Getter
public class MsSqlCheckConstraintInfo extends MsPlatformKeyInfo {
    private final String definition;
    /**
     * Test for 0 before looking this up as a column id.
     */
    private final int parentColumnId;
    private final MsSqlCheckConstraintOptions options;

    public MsSqlCheckConstraintInfo(final EntityWithIdHeader header, final String definition, final int parentColumnId,
                                    final MsSqlCheckConstraintOptions options, final String tableId) {
        // The base class receives the header and table id before this class sets its own fields.
        super(header, tableId);
        this.definition = definition;
        this.parentColumnId = parentColumnId;
        this.options = options;
    }
}
