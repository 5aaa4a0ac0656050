/*
 * Supplies the warehouse-specific creation hooks that the shared MS platform model builder calls
 * to turn server, schema, table, view and column metadata into model objects. BUILDER is the
 * single shared instance and holds one entity factory, which the base builder reaches through
 * getEntityFactory. Tables, external tables and views are all attached to warehouse schemas.
 * Columns go through the column factory, so each column's class follows its parent's SQL generator
 * interfaces.
 */
package com.quabevel.pro.ms.warehouse.model.entities.builders;

import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformExternalTable;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformTable;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformView;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.base.model.entities.MsPlatformServer;
import com.quabevel.pro.ms.base.model.entities.builders.AbstractMsPlatformModelBuilder;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformDatabaseMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformStartupMetadata;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseColumn;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseExternalTable;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseSchema;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseTable;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseView;
import com.quabevel.pro.ms.warehouse.model.info.metadatas.MsWarehouseEntityWithColumnsMetadata;
import com.quabevel.pro.ms.warehouse.model.info.metadatas.MsWarehouseSchemaMetadata;

/**
 * Builder to create Model for all Entities.
 */
public class MsWarehouseModelBuilder extends
		AbstractMsPlatformModelBuilder<
				MsPlatformServer, MsWarehouseSchema, MsPlatformTableInfo,
				MsPlatformTableInfo, MsPlatformColumnInfo, MsPlatformStartupMetadata,
				MsPlatformDatabaseMetadata<MsWarehouseSchema, MsPlatformTableInfo, MsWarehouseSchemaMetadata>,
				MsWarehouseSchemaMetadata, MsWarehouseEntityWithColumnsMetadata,
				MsWarehouseColumn
				> {

	/**
	 * Only instance, since the constructor is private; every caller shares it and its factory.
	 */
	public static final MsWarehouseModelBuilder BUILDER = new MsWarehouseModelBuilder();

	/**
	 * Created once in the constructor and returned by every getEntityFactory call.
	 */
	private final MsWarehouseEntityFactory entityFactory;

	private MsWarehouseModelBuilder() {
		this.entityFactory = new MsWarehouseEntityFactory();
	}

	@Override
	protected MsWarehouseEntityFactory getEntityFactory() {
		return entityFactory;
	}

	@Override
	public MsPlatformServer createServer(BaseServerInfo info) {
		// Only the version is read from the server info, and the result is the generic MS platform
		// server, not a warehouse subclass.
		return new MsPlatformServer(info.getVersion());
	}

	@Override
	protected MsWarehouseSchema createSchema(EntityWithIdHeader header, MsPlatformDatabase database) {
		return new MsWarehouseSchema(header, database);
	}

	@Override
	protected AbstractMsPlatformTable createTable(MsPlatformTableInfo info, MsWarehouseSchema schema) {
		// Only the id header is taken from the table info; its other fields are not used here.
		return new MsWarehouseTable(info.getHeaderWithId(), schema);
	}

	@Override
	protected AbstractMsPlatformExternalTable createExternalTable(EntityWithIdHeader header, MsWarehouseSchema schema) {
		return new MsWarehouseExternalTable(header, schema);
	}

	@Override
	protected AbstractMsPlatformView createView(EntityWithIdHeader header, MsWarehouseSchema schema, String viewDdl) {
		return new MsWarehouseView(header, schema, viewDdl);
	}

	@Override
	protected void buildColumns(MsWarehouseEntityWithColumnsMetadata metadata) {
		// The factory's return value is not stored here; each column receives metadata.getEntity()
		// as its parent, and that is the only link this loop makes between the column and the
		// entity.
		for (MsPlatformColumnInfo columnInfo : metadata.getColumns()) {
			MsWarehouseColumnFactory.createColumn(
					columnInfo.getHeader(),
					columnInfo.getPosition(),
					columnInfo.getTypeSchemaName(),
					columnInfo.getDataType(),
					columnInfo.isNullable(),
					columnInfo.getDefaultValue(),
					columnInfo.getDefaultConstraintName(),
					metadata.getEntity()
			);
		}
	}
}
