/*
 * Lets an Oracle object be created with DDL from the server only when OracleEntityCategories
 * reports that its fully qualified name is not in a proxy database.
 */
package com.quabevel.pro.platform.oracle.core.sql.sqlgenerator.create;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.sqlgenerator.CreatableWithDdlByServer;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;

public interface OracleCreatableWithDdlByServer extends CreatableWithDdlByServer, DbObject {
    @Override
    default boolean canCreate(MetadataReader metadataReader) {
        return !OracleEntityCategories.isInProxyDatabase(getFqn());
    }
}
