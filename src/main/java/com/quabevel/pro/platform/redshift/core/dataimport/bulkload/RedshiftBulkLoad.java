/*
 * Fills in the Redshift specifics for the shared bulk-load flow of AbstractBulkLoad. It supplies
 * the data type checker, the primitive type list, the SQL generator, the target table name and the
 * in-memory table model. The base class calls these hooks. Names and the table model come from
 * RedshiftDataImportUtil, and parameter overrides are fixed using the override names of the
 * database and schema categories.
 */
package com.quabevel.pro.platform.redshift.core.dataimport.bulkload;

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
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatformInfo;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatformInstance;
import com.quabevel.pro.platform.redshift.core.dataimport.RedshiftDataImportUtil;
import com.quabevel.pro.platform.redshift.core.dataimport.bulkload.sqlgenerator.RedshiftBulkLoadSqlGenerator;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypeChecker;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypes;
import com.quabevel.pro.platform.redshift.core.identifier.RedshiftUserInputSqlQuoter;
import com.quabevel.pro.platform.redshift.core.model.RedshiftDatabase;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftTable;
import com.quabevel.pro.platform.redshift.core.model.schema.RedshiftSchema;

import java.util.Collection;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedshiftBulkLoad extends AbstractBulkLoad {
    private static final Logger log = LoggerFactory.getLogger(RedshiftBulkLoad.class);

    /**
     * One generator per instance, returned on every call; it has no fields, so sharing it carries
     * no state between statements.
     */
    private final RedshiftBulkLoadSqlGenerator sqlGenerator = new RedshiftBulkLoadSqlGenerator();

    public RedshiftBulkLoad(
            final RedshiftPlatformInstance platformInstance,
            final ExternalFileSystemManager externalFileSystemManager,
            @Nullable final AbortTracker abortTracker) {
        // abortTracker may be null, as annotated, and is passed unchanged to the base class.
        super(platformInstance, externalFileSystemManager, abortTracker);
    }

    @Override
    protected BulkLoadParams fixOverridesAndExtraProperties(final BulkLoadParams params) {
        // Delegates to the base overload with the override names of the root (database) and
        // next-to-root (schema) categories.
        return fixOverridesAndExtraProperties(
                params,
                RedshiftPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                RedshiftPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
    }

    @Override
    protected DataTypeChecker getDataTypeChecker() {
        return RedshiftDataTypeChecker.REDSHIFT_DATA_TYPE_CHECKER;
    }

    @Override
    protected BulkLoadSqlGenerator getBulkLoadSqlGenerator() {
        return sqlGenerator;
    }

    @Override
    protected DbObjectFqn getTargetTableFqn(final String tableName, final BulkLoadParams params) {
        // Nests three levels: the database name from connectionOverrides, the schema from
        // connectionExtraProperties, and the table name parsed as user input with the Redshift
        // quoter.
        return RedshiftTable.fqn(
                RedshiftSchema.fqn(
                        RedshiftDatabase.fqn(
                                RedshiftDataImportUtil.getDatabaseName(params.connectionOverrides()),
                                EntityCategory.DATABASES),
                        RedshiftDataImportUtil.getSchemaName(params.connectionExtraProperties()),
                        EntityCategory.SCHEMAS),
                DbObjectNameUtil.fromUserInput(tableName, RedshiftUserInputSqlQuoter.REDSHIFT_INPUT_SQL_QUOTER));
    }

    @Override
    protected MetadataReader getTableMetadataReader(
            final DbObjectFqn tableFqn, final BulkLoadParams params) {
        // The table model's columns, types and distribution style all come from the request's
        // field list and its advanced configuration.
        return RedshiftDataImportUtil.fillMetadataReaderWithTable(
                tableFqn, params.advancedTableConfiguration(), params.schema());
    }

    @Override
    protected Collection<DataTypeDescription> getPrimitiveDataTypes() {
        // Same constant that RedshiftDataImportUtil searches when typing columns.
        return RedshiftDataTypes.PRIMITIVE_DATA_TYPES;
    }
}
