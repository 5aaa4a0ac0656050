/*
 * Represents a statistic over a column set of a table or view, with an optional filter definition.
 * It passes everything to the shared statistic base and adds only the object type used when
 * renaming.
 */
package com.quabevel.pro.ms.sql.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformStatistic;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.sql.model.entities.sqlgeneration.MsSqlEntityContentSqlGenerator;

public class MsSqlStatistic
    extends AbstractMsPlatformStatistic<MsSqlColumn>
    implements MsSqlEntityContentSqlGenerator
{
    public MsSqlStatistic(final EntityHeader header,
                          final String filterDefinition,
                          final MsSqlColumnSet statisticColumns,
                          final MsPlatformEntityWithColumns parent)
    {
        super(header, filterDefinition, statisticColumns, parent);
    }

    @Override
    public String getSpRenameType()
    {
        // STATISTICS is the object-type keyword that sp_rename accepts for statistics objects.
        return "STATISTICS";
    }
}
