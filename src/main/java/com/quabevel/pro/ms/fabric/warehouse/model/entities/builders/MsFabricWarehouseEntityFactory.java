/*
 * Implements the platform entity factory for the warehouse dialect. It turns the column lists it
 * is given into warehouse primary keys, unique constraints, indexes and statistics. Most methods
 * wrap the given column list in a new warehouse column set and pass the header, options and parent
 * straight to the matching warehouse constructor. Indexes are the one case where an argument
 * decides how the column set is built.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.entities.builders;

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
import com.quabevel.pro.ms.fabric.warehouse.model.MsFabricWarehouseColumnSet;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseColumn;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseIndex;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseIndexColumnSet;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseStatistic;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.constraints.MsFabricWarehousePrimaryKey;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.constraints.MsFabricWarehouseUniqueConstraint;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import java.util.List;

/**
 * The factory has no fields, so a single instance can serve any number of calls.
 */
public class MsFabricWarehouseEntityFactory implements MsPlatformEntityFactory<MsFabricWarehouseColumn> {

    @Override
    public AbstractMsPlatformPrimaryKey createPrimaryKey(
            final EntityWithIdHeader header,
            final List<MsFabricWarehouseColumn> columns,
            final MsPlatformPrimaryKeyOptions options) {

        // The constructor takes a MsFabricWarehouseColumnSet rather than a list, which is why the
        // list is wrapped here. The result is returned as the shared abstract primary-key type.
        return new MsFabricWarehousePrimaryKey(header, new MsFabricWarehouseColumnSet(columns), options);
    }

    @Override
    public AbstractMsPlatformUniqueConstraint createUniqueConstraint(
            final EntityWithIdHeader header,
            final List<MsFabricWarehouseColumn> columns,
            final MsPlatformUniqueConstraintOptions options,
            final MsPlatformIndexType indexType) {

        // The index type is passed through unchanged to the constraint, together with the wrapped
        // column set and the options.
        return new MsFabricWarehouseUniqueConstraint(
                header,
                new MsFabricWarehouseColumnSet(columns),
                options,
                indexType);
    }

    /**
     * The parameter columnTypes is handed to the index column set together with columns and
     * includedColumns. For a clustered column store index, all three lists are ignored.
     */
    @Override
    public MsFabricWarehouseIndex createIndex(final EntityWithIdHeader header,
                                              final MsPlatformIndexType indexType,
                                       final List<MsFabricWarehouseColumn> columns,
                                       final List<OrderType> columnTypes,
                                       final List<MsFabricWarehouseColumn> includedColumns,
                                       final MsPlatformIndexOptions options,
                                       final MsPlatformEntityWithColumns parent) {

        // A clustered column store index gets its column set from the parent entity
        // instead of from the given column lists.
        final MsFabricWarehouseIndexColumnSet columnSet = indexType == MsPlatformIndexType.CLUSTERED_COLUMN_STORE
                ? new MsFabricWarehouseIndexColumnSet(parent)
                : new MsFabricWarehouseIndexColumnSet(columns, columnTypes, includedColumns);
         // The parent reaches the index directly. In the clustered column store case, it also
         // reaches the column set built above, so that case depends on the parent having its
         // columns.
         return new MsFabricWarehouseIndex(
                header,
                indexType,
                columnSet,
                options,
                parent);
    }

    /**
     * The filter definition is not checked here and is passed to the statistic as given.
     */
    @Override
    public MsFabricWarehouseStatistic createStatistic(final EntityHeader header,
                                               final String filterDefinition,
                                               final List<MsFabricWarehouseColumn> columns,
                                               final MsPlatformEntityWithColumns parent) {

        // Like keys and constraints, the statistic gets a fresh column set that wraps the caller's
        // list.
        return new MsFabricWarehouseStatistic(
                header,
                filterDefinition,
                new MsFabricWarehouseColumnSet(columns),
                parent);
    }
}
