/*
 * Adapts the generic data-insert flow to Iceberg targets by filling in the hooks that
 * AbstractDataInsert leaves open. It supplies the SQL generator, chooses which connection settings
 * are kept, resolves target and auxiliary table FQNs, and builds the metadata reader for a table.
 * Table names arrive as user input and are parsed with the Iceberg quoter. A temporary insert gets
 * a temp FQN, and any other insert is placed under a schema built from the database name in the
 * connection overrides and the schema name in the extra properties.
 */
package com.quabevel.pro.platform.iceberg.core.dataimport.datainsert;

import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.AbstractDataInsert;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.api.dataimport.datainsert.sqlgenerator.DataInsertSqlGenerator;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInfo;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInstance;
import com.quabevel.pro.platform.iceberg.core.dataimport.IcebergDataImportUtil;
import com.quabevel.pro.platform.iceberg.core.dataimport.datainsert.sqlgenerator.IcebergDataInsertSqlGenerator;
import com.quabevel.pro.platform.iceberg.core.identifier.IcebergUserInputSqlQuoter;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSchema;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeTable;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class IcebergDataInsert extends AbstractDataInsert {
    /**
     * Created once per insert object and returned on every call to getDataInsertSqlGenerator, so
     * all SQL for one insert comes from the same generator instance.
     */
    private final IcebergDataInsertSqlGenerator sqlGenerator = new IcebergDataInsertSqlGenerator();

    public IcebergDataInsert(@Nonnull IcebergPlatformInstance platformInstance,
                             @Nonnull IdGenerator idGenerator,
                             @Nullable AbortTracker abortTracker) {
        super(platformInstance, idGenerator, abortTracker);
    }

    @Override
    protected DataInsertSqlGenerator getDataInsertSqlGenerator() {
        return sqlGenerator;
    }

    @Override
    protected DataInsertParams fixOverridesAndExtraProperties(DataInsertParams params) {
        // The first list holds the root-category override name plus warehouse and role, and the
        // second holds the next-to-root category name; getTargetTableFqn later reads the database
        // name from the connection overrides and the schema name from the extra properties.
        return fixOverridesAndExtraProperties(
                params,
                List.of(
                        IcebergPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                        "warehouse",
                        "role"),
                List.of(IcebergPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName()));
    }

    @Override
    protected DbObjectFqn getTargetTableFqn(String tableName, DataInsertParams params) {
        // The raw name is parsed once with the Iceberg user-input quoter, and both branches below
        // build their FQN from that same parsed name.
        DbObjectName tableDbObjectName = DbObjectNameUtil
                .fromUserInput(tableName, IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER);

        // A temporary table's FQN is built from the parsed name alone, while any other table is
        // nested in the schema FQN made from the database and schema names taken from params.
        if (params.isTemporary()) {
            return IcebergSnowflakeTable.tempFqn(tableDbObjectName);
        } else {
            return IcebergSnowflakeTable.fqn(
                    IcebergSchema.fqn(
                            IcebergDataImportUtil.getDatabaseName(params.connectionOverrides()),
                            IcebergDataImportUtil.getSchemaName(params.connectionExtraProperties())),
                    tableDbObjectName);
        }
    }

    @Override
    protected DbObjectFqn getAuxTableFqn(String tableName, DataInsertParams params) {
        // Auxiliary tables resolve exactly like target tables, including the temporary branch, so
        // the same name and params always yield the same FQN.
        return getTargetTableFqn(tableName, params);
    }

    @Override
    protected boolean isInsertable(DbObjectFqn targetTableFqn, DataProvider provider) {
        // Every target is reported as insertable, whatever table or provider is given.
        return true;
    }

    @Override
    protected MetadataReader getTableMetadataReader(DbObjectFqn tableFqn, DataInsertParams params, DateTimeOptions dateTimeOptions) {
        // Column metadata is filled from the params' advanced table configuration and schema for
        // the given FQN; dateTimeOptions takes no part in it.
        return IcebergDataImportUtil.fillMetadataReaderWithTable(tableFqn, params.advancedTableConfiguration(), params.schema());
    }
}
