/*
 * Iceberg variant of the generic bulk load, filling in the hooks AbstractBulkLoad declares. It
 * uses Snowflake type checking and primitive types, the Iceberg SQL generator, and table naming
 * and metadata built by IcebergDataImportUtil. The target table fqn is formed from the database in
 * the connection overrides, the schema in the extra properties and the given table name. That same
 * fqn is the table the metadata reader describes.
 */
package com.quabevel.pro.platform.iceberg.core.dataimport.bulkload;

import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.platform.api.dataimport.bulkload.AbstractBulkLoad;
import com.quabevel.pro.platform.api.dataimport.bulkload.sqlgenerator.BulkLoadSqlGenerator;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadParams;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInfo;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInstance;
import com.quabevel.pro.platform.iceberg.core.dataimport.IcebergDataImportUtil;
import com.quabevel.pro.platform.iceberg.core.dataimport.bulkload.sqlgenerator.IcebergBulkLoadSqlGenerator;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypeChecker;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypes;
import com.quabevel.pro.platform.iceberg.core.identifier.IcebergUserInputSqlQuoter;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSchema;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeTable;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IcebergBulkLoad extends AbstractBulkLoad {

    private static final Logger log = LoggerFactory.getLogger(IcebergBulkLoad.class);

    /**
     * Has no fields, so one instance serves every call of getBulkLoadSqlGenerator.
     */
    private final IcebergBulkLoadSqlGenerator sqlGenerator = new IcebergBulkLoadSqlGenerator();

    public IcebergBulkLoad(final IcebergPlatformInstance platformInstance,
                           final ExternalFileSystemManager externalFileSystemManager,
                           @Nullable final AbortTracker abortTracker) {
        super(platformInstance, externalFileSystemManager, abortTracker);
    }

    @Override
    protected BulkLoadParams fixOverridesAndExtraProperties(final BulkLoadParams params) {
        // The root entity category override, warehouse and role are passed as override keys, and
        // the next-to-root category as an extra property key; getTargetTableFqn later reads the
        // database and schema from those same two parameter sets.
        return fixOverridesAndExtraProperties(
                params,
                List.of(IcebergPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), "warehouse", "role"),
                List.of(IcebergPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName())
        );
    }

    @Override
    protected DataTypeChecker getDataTypeChecker() {
        return SnowflakeDataTypeChecker.SNOWFLAKE_DATA_TYPE_CHECKER;
    }

    @Override
    protected BulkLoadSqlGenerator getBulkLoadSqlGenerator() {
        return sqlGenerator;
    }

    @Override
    protected DbObjectFqn getTargetTableFqn(final String tableName, final BulkLoadParams params) {
        // The table fqn nests inside a schema fqn, and the table name is parsed with the same
        // quoter as the database and schema names.
        return IcebergSnowflakeTable.fqn(
                IcebergSchema.fqn(IcebergDataImportUtil.getDatabaseName(params.connectionOverrides()),
                        IcebergDataImportUtil.getSchemaName(params.connectionExtraProperties())),
                DbObjectNameUtil.fromUserInput(tableName, IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER)
        );
    }

    @Override
    protected MetadataReader getTableMetadataReader(final DbObjectFqn tableFqn, final BulkLoadParams params) {
        // The column list and clustering key are built from the load parameters' schema and
        // advanced table configuration, not read from an existing table.
        return IcebergDataImportUtil.fillMetadataReaderWithTable(tableFqn, params.advancedTableConfiguration(), params.schema());
    }

    @Override
    protected Collection<DataTypeDescription> getPrimitiveDataTypes() {
        return SnowflakeDataTypes.PRIMITIVE_DATA_TYPES;
    }
}
