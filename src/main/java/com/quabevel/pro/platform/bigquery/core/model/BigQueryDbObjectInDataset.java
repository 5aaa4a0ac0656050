/*
 * Gives each BigQuery object inside a dataset default overrides and a default SQL path. Both are
 * computed by BigQuerySqlPathAndOverridesGenerator from a metadata reader and the object's own
 * getFqn.
 */
package com.quabevel.pro.platform.bigquery.core.model;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasOverrides;
import com.quabevel.pro.platform.api.model.sqlgenerator.HasSqlPath;
import com.quabevel.pro.platform.bigquery.core.sql.BigQuerySqlPathAndOverridesGenerator;

import java.util.Map;

public interface BigQueryDbObjectInDataset extends DbObject, HasOverrides, HasSqlPath {

    @Override
    default Map<String, Object> getOverrides(MetadataReader metadataReader) {
        return BigQuerySqlPathAndOverridesGenerator.getBigQueryDbObjectInDatasetOverrides(metadataReader,getFqn());
    }

    @Override
    default String getSqlPath(MetadataReader metadataReader) {
        return BigQuerySqlPathAndOverridesGenerator.getBigQueryDbObjectInDatasetSqlPath(metadataReader,getFqn());
    }
}
