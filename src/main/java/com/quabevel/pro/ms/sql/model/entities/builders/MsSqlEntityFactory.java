/*
 * Supplies the MS SQL concrete types for primary keys, unique constraints, indexes and statistics
 * whenever the shared platform builder asks for them. Each method wraps the given column lists in
 * the matching MS SQL column-set type and passes the rest of its arguments through unchanged.
 * Index creation is the only place with a branch: clustered column-store indexes are built over
 * the whole parent rather than the listed columns. The factory has no state, so one instance can
 * serve any number of builds.
 */
package com.quabevel.pro.ms.sql.model.entities.builders;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.entities.builders.factories.MsPlatformEntityFactory;
import com.quabevel.pro.ms.base.model.entities.costraints.AbstractMsPlatformPrimaryKey;
import com.quabevel.pro.ms.base.model.entities.costraints.AbstractMsPlatformUniqueConstraint;
import com.quabevel.pro.ms.base.model.entities.costraints.MsPlatformPrimaryKeyOptions;
import com.quabevel.pro.ms.base.model.entities.costraints.MsPlatformUniqueConstraintOptions;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexOptions;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumnSet;
import com.quabevel.pro.ms.sql.model.entities.MsSqlStatistic;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlPrimaryKey;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlUniqueConstraint;
import com.quabevel.pro.ms.sql.model.entities.index.MsSqlIndex;
import com.quabevel.pro.ms.sql.model.entities.index.MsSqlIndexColumnSet;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import java.util.List;

public class MsSqlEntityFactory
    implements MsPlatformEntityFactory<MsSqlColumn>
{
    public MsSqlEntityFactory()
    {
    }

    @Override
    public AbstractMsPlatformPrimaryKey createPrimaryKey(EntityWithIdHeader header,
                                                         List<MsSqlColumn> columns,
                                                         MsPlatformPrimaryKeyOptions options)
    {
        // The column list is wrapped in a MsSqlColumnSet; the options are passed through
        // unchanged.
        return new MsSqlPrimaryKey(header, new MsSqlColumnSet(columns), options);
    }

    @Override
    public AbstractMsPlatformUniqueConstraint createUniqueConstraint(EntityWithIdHeader header,
                                                                     List<MsSqlColumn> columns,
                                                                     MsPlatformUniqueConstraintOptions options,
                                                                     MsPlatformIndexType indexType)
    {
        // Same wrapping as for primary keys, with the index type passed through to the constraint.
        return new MsSqlUniqueConstraint(header, new MsSqlColumnSet(columns), options, indexType);
    }

    @Override
    public MsSqlIndex createIndex(EntityWithIdHeader header,
                                  MsPlatformIndexType indexType,
                                  List<MsSqlColumn> columns,
                                  List<OrderType> columnTypes,
                                  List<MsSqlColumn> includedColumns,
                                  MsPlatformIndexOptions options,
                                  MsPlatformEntityWithColumns parent)
    {
        // A CLUSTERED_COLUMN_STORE index ignores columns, columnTypes and includedColumns and
        // builds its set from the parent alone. Every other index type uses the three lists as
        // given. For example, a nonclustered index on two columns gets those two columns with
        // their two order types, while a clustered column-store index on the same table gets a set
        // made from the table itself.
        var columnSet = (indexType == MsPlatformIndexType.CLUSTERED_COLUMN_STORE)
            ? new MsSqlIndexColumnSet(parent)
            : new MsSqlIndexColumnSet(columns, columnTypes, includedColumns);
        return new MsSqlIndex(header, indexType, columnSet, options, parent);
    }

    @Override
    public MsSqlStatistic createStatistic(EntityHeader header,
                                          String filterDefinition,
                                          List<MsSqlColumn> columns,
                                          MsPlatformEntityWithColumns parent)
    {
        // A statistic keeps only its columns and filter; no order types or included columns apply.
        return new MsSqlStatistic(header, filterDefinition, new MsSqlColumnSet(columns), parent);
    }
}
