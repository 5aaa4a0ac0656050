/*
 * Gives Greenplum table constraints their shared behaviour. The schema is reached through the
 * constrained entity, and whether a rename can be generated depends on the server's Postgres
 * feature flags.
 */
package com.quabevel.pro.greenplum.model.entities.builders.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumn;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformConstraint;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformDdlFeature;

public interface GreenplumTableConstraint extends
	Key<GreenplumEntityWithColumns, GreenplumColumn>,
	PostgresPlatformConstraint {

	/**
	 * Needs getEntity to be non-null.
	 */
	default GreenplumSchema getSchema() {
		return getEntity().getSchema();
	}

	@Override
	default boolean canGenerateRename() {
		// Walks from the schema to its database and then to its server. Returns true only when the
		// server reports RENAME_TABLE_CONSTRAINT as supported.
		return getSchema().getDatabase().getServer().getPostgresProps().isSupported(PostgresPlatformDdlFeature.RENAME_TABLE_CONSTRAINT);
	}

}
