/*
 * A unique constraint over a set of index columns, with options and an index type, all held by the
 * base class. Its DDL comes from MsPlatformUniqueConstraintDdlGenerator, which receives this
 * object and is built fresh on each call.
 */
package com.quabevel.pro.ms.sql.model.entities.constraints;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.costraints.AbstractMsPlatformUniqueConstraint;
import com.quabevel.pro.ms.base.model.entities.costraints.MsPlatformUniqueConstraintOptions;
import com.quabevel.pro.ms.base.sqlscript.MsPlatformUniqueConstraintDdlGenerator;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumnSet;
import com.quabevel.pro.ms.sql.model.entities.sqlgeneration.MsSqlConstraintRenameSqlGenerator;

public class MsSqlUniqueConstraint
        extends AbstractMsPlatformUniqueConstraint<MsSqlColumn>
        implements MsSqlConstraintRenameSqlGenerator, DdlSqlGenerator {

    public MsSqlUniqueConstraint(EntityWithIdHeader header,
                                 MsSqlColumnSet indexColumns,
                                 MsPlatformUniqueConstraintOptions options,
                                 MsPlatformIndexType indexType) {
        // The index type is passed through unchanged, and this class adds no fields of its own.
        super(header, indexColumns, options, indexType);
    }

    @Override
    public String generateDdl() {
        // No MsSql-specific generator is used here, unlike the primary key. The MsPlatform unique
        // constraint generator receives this constraint directly.
        return new MsPlatformUniqueConstraintDdlGenerator(this).generate();
    }
}
