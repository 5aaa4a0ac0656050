/*
 * First sql_entity step: links the oldest version to the one SqlEntityAssetTypeMigrator starts
 * from, with the data untouched.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class SqlEntityVersioningMigrator implements Migrator {

    @Override
    public String getType() {
        return "sql_entity";
    }

    @Override
    public String fromVersion() {
        return "p4MHnng/R/uThREAU89NPX5uZNUD4lPLtBJsWIEqFlk=";
    }

    @Override
    public String toVersion() {
        return "C0Pb2P2SwuZdVGfqi1RvzRKXdcJT2MI1d1RMT2+bkgY=";
    }

    @Override
    public ObjectNode migrate(final ObjectNode entityData) {
        // Pass-through: the same node is returned, and only the version advances to the asset-type
        // step.
        return entityData;
    }
}
