/*
 * Models an index on a Greenplum column-bearing entity. The header, type, column set and parent go
 * to the generic index base. The Postgres-platform index properties are kept here and returned by
 * getIndexProperties.
 */
package com.quabevel.pro.greenplum.model.entities.index;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.AbstractIndex;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.postgres.base.old.model.entity.index.PostgresIndexType;
import com.quabevel.pro.postgres.base.old.model.entity.index.PostgresPlatformIndex;
import com.quabevel.pro.postgres.base.old.model.info.index.PostgresPlatformIndexProperties;

public class GreenplumIndex
	extends AbstractIndex<GreenplumEntityWithColumns, EntityWithColumnsItem<GreenplumEntityWithColumns>>
	implements PostgresPlatformIndex<GreenplumEntityWithColumns> {

	/**
	 * Stored without a null check; the same reference is returned by getIndexProperties.
	 */
	private final PostgresPlatformIndexProperties indexProperties;

	public GreenplumIndex(EntityHeader header,
	                      PostgresIndexType type,
	                      PostgresPlatformIndexProperties indexProperties,
	                      GreenplumIndexColumnSet columns, GreenplumEntityWithColumns parent) {
		super(header, type, columns, parent);

		this.indexProperties = indexProperties;
	}

	@Override
	public PostgresIndexType getType() {
		// The cast holds because the constructor accepts only a PostgresIndexType, which the base
		// class keeps under a wider type.
		return (PostgresIndexType) super.getType();
	}

	@Override
	public PostgresPlatformIndexProperties getIndexProperties() {
		return indexProperties;
	}
}
