/*
 * Creates warehouse-specific constraint, index and statistic models for the shared MS platform
 * builder. It wraps raw column lists into warehouse column sets before handing them to each
 * model's constructor. The model builder owns one instance and returns it from getEntityFactory,
 * so the base builder reaches these methods through the MsPlatformEntityFactory interface. Index
 * creation is the only method that makes a choice, and that choice depends on the index type.
 */
package com.quabevel.pro.ms.warehouse.model.entities.builders;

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
import com.quabevel.pro.ms.warehouse.model.MsWarehouseColumnSet;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseColumn;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseIndex;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseIndexColumnSet;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseStatistic;
import com.quabevel.pro.ms.warehouse.model.entities.constraints.MsWarehousePrimaryKey;
import com.quabevel.pro.ms.warehouse.model.entities.constraints.MsWarehouseUniqueConstraint;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import java.util.List;

/**
 * Factory to create different Entities.
 */
public class MsWarehouseEntityFactory implements MsPlatformEntityFactory<MsWarehouseColumn> {

	/**
	 * Primary keys take no parent argument here; the columns are wrapped in a MsWarehouseColumnSet
	 * and the options are passed on unchanged.
	 */
	@Override
	public AbstractMsPlatformPrimaryKey createPrimaryKey(EntityWithIdHeader header, List<MsWarehouseColumn> columns, MsPlatformPrimaryKeyOptions options) {
		return new MsWarehousePrimaryKey(header, new MsWarehouseColumnSet(columns), options);
	}

	/**
	 * Unique constraints keep their index type alongside the wrapped columns and options.
	 */
	@Override
	public AbstractMsPlatformUniqueConstraint createUniqueConstraint(EntityWithIdHeader header, List<MsWarehouseColumn> columns, MsPlatformUniqueConstraintOptions options, MsPlatformIndexType indexType) {
		return new MsWarehouseUniqueConstraint(header, new MsWarehouseColumnSet(columns), options, indexType);
	}

	@Override
	public MsWarehouseIndex createIndex(EntityWithIdHeader header,
									MsPlatformIndexType indexType,
									List<MsWarehouseColumn> columns,
									List<OrderType> orders,
									List<MsWarehouseColumn> includeColumns,
									MsPlatformIndexOptions options,
									MsPlatformEntityWithColumns parent
	) {
		// For CLUSTERED_COLUMN_STORE the set is built from the parent alone, and the columns,
		// orders and includeColumns arguments are ignored; any other index type builds the set
		// from those three lists.
		MsWarehouseIndexColumnSet columnSet = indexType == MsPlatformIndexType.CLUSTERED_COLUMN_STORE
				? new MsWarehouseIndexColumnSet(parent)
				: new MsWarehouseIndexColumnSet(columns, orders, includeColumns);
		return new MsWarehouseIndex(header, indexType, columnSet, options, parent);
	}

	/**
	 * Statistics carry their filter definition text and parent unchanged; only the column list is
	 * converted.
	 */
	@Override
	public MsWarehouseStatistic createStatistic(EntityHeader header, String filterDefinition, List<MsWarehouseColumn> columns, MsPlatformEntityWithColumns parent) {
		return new MsWarehouseStatistic(header, filterDefinition, new MsWarehouseColumnSet(columns), parent);
	}
}
