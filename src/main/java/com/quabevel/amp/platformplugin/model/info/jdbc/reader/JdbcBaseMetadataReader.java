/*
 * Reads catalog, schema, table, function, primary-key and foreign-key metadata through the
 * inherited DatabaseMetaData and turns each result row into model objects that pair every name
 * with its quoted form from the inherited SqlQuoter. Most public methods follow one pattern: call
 * checkAborted, log the start of a named operation, open a result set in try-with-resources, call
 * checkAborted again on each row, then log success, or log the exception and rethrow it. The
 * verify methods query with the given names and then compare each returned row by exact string
 * equality, returning true on the first match. Foreign-key reading is handed to
 * JdbcForeignKeyColumnReader with the same metadata and quoter. The three log methods override the
 * base class so that every operation is written through this class's logger.
 */
package com.quabevel.amp.platformplugin.model.info.jdbc.reader;

import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.jdbc.JdbcBaseFunctionInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.JdbcBaseTableInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.JdbcForeignKeyColumnInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.JdbcPrimaryKeyColumnInfo;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.reader.CommonJdbcMetadataReader;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.util.OperationInfo;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The metadata, quoter and abort source used below live in CommonJdbcMetadataReader; this class
 * adds only the logger.
 */
public class JdbcBaseMetadataReader extends CommonJdbcMetadataReader {
    private static final Logger log = LoggerFactory.getLogger(JdbcBaseMetadataReader.class);

    /**
     * Passes a null abort source; how checkAborted behaves without one is decided by the base
     * class.
     */
    public JdbcBaseMetadataReader(DatabaseMetaData metadata, SqlQuoter quoter) {
        this(metadata, quoter, null);
    }

    public JdbcBaseMetadataReader(DatabaseMetaData metadata, SqlQuoter quoter, AbortedSource abortedSource) {
        super(metadata, quoter, abortedSource);
    }

    /**
     * Each catalog becomes a BaseDatabaseInfo whose header pairs the quoted name with the raw
     * name; the list keeps the driver's row order.
     */
    public List<BaseDatabaseInfo> readDatabases() throws SQLException {
        checkAborted();

        List<BaseDatabaseInfo> databases = new ArrayList<>();
        OperationInfo operationInfo = logStart("metadata.getCatalogs()");
        try (ResultSet rs = metadata.getCatalogs()) {
            // Checked again after the query returns, because getCatalogs can take long and an
            // abort may have arrived meanwhile.
            checkAborted();

            while (rs.next()) {
                checkAborted();
                String catalogName = rs.getString(JdbcUtil.CATALOGS_NAME);
                // Null, empty or whitespace-only catalog names are dropped, so a driver without
                // catalogs yields an empty list.
                if (CommonStringUtils.isNotBlank(catalogName)) {
                    databases.add(new BaseDatabaseInfo(
                            new EntityHeader(new DbObjectName(quoter.quoteIdentifier(catalogName), catalogName))));
                }
            }

            // Success is logged only after every row has been read, so the logged time covers both
            // the query and the row scan.
            logFinish(operationInfo);
        } catch (Exception e) {
            logException(operationInfo, e);
            // The same exception is rethrown after logging, so callers still see the original
            // SQLException or runtime exception.
            throw e;
        }

        return databases;
    }

    /**
     * Lists every schema the driver reports, across all catalogs, through the shared
     * readSchemas(ResultSet, SqlQuoter) helper.
     */
    public List<BaseSchemaInfo> readSchemas() throws SQLException {
        checkAborted();

        OperationInfo operationInfo = logStart("metadata.getSchemas");
        try (ResultSet rs = metadata.getSchemas()) {
            List<BaseSchemaInfo> baseSchemaInfoList = readSchemas(rs, quoter);
            logFinish(operationInfo);
            return baseSchemaInfoList;
        } catch (Exception e) {
            logException(operationInfo, e);
            throw e;
        }
    }

    public List<BaseSchemaInfo> readSchemas(DbObjectName database) throws SQLException {
        checkAborted();

        OperationInfo operationInfo = logStart("metadata.getSchemas");
        // The database's unquoted name is the catalog filter; a null schema pattern means the
        // schema does not narrow the result.
        try (ResultSet rs = metadata.getSchemas(database.getUnquotedName(), null)) {
            List<BaseSchemaInfo> baseSchemaInfos = readSchemas(rs, quoter);
            logFinish(operationInfo);
            return baseSchemaInfos;
        } catch (Exception e) {
            logException(operationInfo, e);
            throw e;
        }
    }

    /**
     * Returns true only when a row's TABLE_SCHEM exactly equals unquotedSchema; unquotedSchema
     * must not be null, since equals is called on it.
     */
    public boolean verifySchemaExists(String unquotedDatabase, String unquotedSchema) throws SQLException {
        checkAborted();

        OperationInfo operationInfo = logStart("metadata.verifySchemaExists");
        // getSchemas takes a LIKE pattern, so a name containing "_" or "%" can also return other
        // schemas; the exact comparison below filters those out.
        try (ResultSet resultSet = metadata.getSchemas(unquotedDatabase, unquotedSchema)) {
            // Success is logged as soon as the query returns, so the logged time covers only the
            // query and not the row scan.
            logFinish(operationInfo);
            while (resultSet.next()) {
                checkAborted();
                String schema = resultSet.getString(JdbcUtil.SCHEMAS_NAME);

                if (unquotedSchema.equals(schema)) {
                    return true;
                }
            }
        } catch (Exception e) {
            logException(operationInfo, e);
            throw e;
        }

        return false;
    }

    /**
     * Same exact-name check as above, but over all schemas of all catalogs; when the name appears
     * under several catalogs, the first match is enough.
     */
    public boolean verifySchemaExists(String unquotedSchema) throws SQLException {
        checkAborted();

        OperationInfo operationInfo = logStart("metadata.verifySchemaExists");

        try (ResultSet resultSet = metadata.getSchemas()) {
            logFinish(operationInfo);
            while (resultSet.next()) {
                checkAborted();
                String schema = resultSet.getString(JdbcUtil.SCHEMAS_NAME);
                if (unquotedSchema.equals(schema)) {
                    return true;
                }
            }
        } catch (Exception e) {
            logException(operationInfo, e);
            throw e;
        }

        return false;
    }

    /**
     * A null catalog means the catalog is not used to narrow the tables; no post-filter on catalog
     * is applied.
     */
    public List<JdbcBaseTableInfo> readTablesForSchema(String schema) throws SQLException {
        return readTables(null, null, schema, false);
    }

    /**
     * The database goes straight to getTables as the catalog, so the driver does the filtering and
     * readTables skips its own catalog check.
     */
    public List<JdbcBaseTableInfo> readTablesForDatabaseAndSchema(String database, String unquotedSchema)
            throws SQLException {
        return readTables(database, null, unquotedSchema, false); // read tables for database and schema
    }

    /**
     * All four of catalog, schema, table name and type must equal the returned row exactly; a row
     * whose TABLE_CAT is null never matches, and null arguments are not allowed.
     */
    public boolean verifyTableExists(String unquotedDatabase, String unquotedSchema, String tableType,
            String unquotedTable) throws SQLException {
        checkAborted();

        OperationInfo operationInfo = logStart("metadata.verifyTableExists");
        // The table name is passed as a pattern, so rows for other tables can come back, which the
        // equality checks below reject.
        try (ResultSet resultSet = metadata.getTables(unquotedDatabase, unquotedSchema, unquotedTable,
                new String[]{tableType})) {
            logFinish(operationInfo);
            while (resultSet.next()) {
                checkAborted();
                if (unquotedDatabase.equals(resultSet.getString(JdbcUtil.TABLES_DATABASE))
                        && unquotedSchema.equals(resultSet.getString(JdbcUtil.TABLES_SCHEMA))
                        && unquotedTable.equals(resultSet.getString(JdbcUtil.TABLES_NAME))
                        && tableType.equals(resultSet.getString(JdbcUtil.TABLES_TYPE))) {
                    return true;
                }
            }
        } catch (Exception e) {
            logException(operationInfo, e);
            throw e;
        }

        return false;
    }

    /**
     * Matches on schema, table name and type only; rows from any catalog count, and the first one
     * found returns true.
     */
    public boolean verifyTableExists(String unquotedSchema, String tableType, String unquotedTable) throws SQLException {
        checkAborted();

        OperationInfo operationInfo = logStart("metadata.verifyTableExists");
        try (ResultSet resultSet = metadata.getTables(null, unquotedSchema, unquotedTable, new String[]{tableType})) {
            logFinish(operationInfo);
            while (resultSet.next()) {
                checkAborted();
                if (unquotedSchema.equals(resultSet.getString(JdbcUtil.TABLES_SCHEMA))
                        && unquotedTable.equals(resultSet.getString(JdbcUtil.TABLES_NAME))
                        && tableType.equals(resultSet.getString(JdbcUtil.TABLES_TYPE))) {
                    return true;
                }
            }
        } catch (Exception e) {
            logException(operationInfo, e);
            throw e;
        }

        return false;
    }

    /**
     * A null table leaves the table out of the criteria passed to the foreign-key reader.
     */
    public List<JdbcForeignKeyColumnInfo> readForeignKeyColumnsForDatabaseAndSchema(String database,
            String unquotedSchema) throws SQLException {
        return readForeignKeyColumns(database, unquotedSchema, null); // read FK columns for database and schema
    }

    public List<JdbcForeignKeyColumnInfo> readForeignKeyColumnsForSchemaAndTable(String unquotedSchema, String unquotedTable)
            throws SQLException {
        return readForeignKeyColumns(null, unquotedSchema, unquotedTable);
    }

    public List<JdbcForeignKeyColumnInfo> readForeignKeyColumnsForDatabaseAndSchemaAndTable(String database, String unquotedSchema,
            String unquotedTable) throws SQLException {
        return readForeignKeyColumns(database, unquotedSchema, unquotedTable);
    }

    /**
     * Foreign-key reading does not go through this class's logging or abort checks; exceptions
     * propagate from JdbcForeignKeyColumnReader unlogged.
     */
    private List<JdbcForeignKeyColumnInfo> readForeignKeyColumns(String database, String unquotedSchema, String unquotedTable)
            throws SQLException {
        return JdbcForeignKeyColumnReader.readForeignKeyColumns(metadata, database, unquotedSchema, unquotedTable, quoter);
    }

    /**
     * Shared by both public readSchemas methods; the caller owns the result set and closes it.
     * Each schema gets a header with a null comment.
     */
    private List<BaseSchemaInfo> readSchemas(ResultSet resultSet, SqlQuoter quoter) throws SQLException {

        List<BaseSchemaInfo> schemaInfoList = new ArrayList<>();

        while (resultSet.next()) {
            checkAborted();
            String schema = resultSet.getString(JdbcUtil.SCHEMAS_NAME);
            schemaInfoList.add(new BaseSchemaInfo(new EntityHeader(quoter.quoteIdentifier(schema), schema, null)));
        }
        return schemaInfoList;
    }

    /**
     * Reads every table of every type in the given catalog and schema. When checkDatabase is true,
     * rows whose TABLE_CAT differs from unquotedDatabase are skipped after the query.
     */
    private List<JdbcBaseTableInfo> readTables(String database, String unquotedDatabase, String unquotedSchema, boolean checkDatabase)
            throws SQLException {
        checkAborted();

        List<JdbcBaseTableInfo> baseTableInfoList = new ArrayList<>();

        // Values are normalized before they are passed to getTables or compared, so callers may
        // pass them as received.
        database = ValueUtils.normalizeValue(database);
        unquotedDatabase = ValueUtils.normalizeValue(unquotedDatabase);
        unquotedSchema = ValueUtils.normalizeValue(unquotedSchema);

        OperationInfo operationInfo = logStart("metadata.getTables");
        // A null name pattern and a null type array ask for tables of any name and any type.
        try (ResultSet rs = metadata.getTables(database, unquotedSchema, null, null)) {
            while (rs.next()) {
                checkAborted();
                String rsCatalog = rs.getString(JdbcUtil.TABLES_DATABASE);
                // Only the database argument reaches the query; unquotedDatabase is used just for
                // this post-filter.
                if (checkDatabase && !rsCatalog.equals(unquotedDatabase)) {
                    continue;
                }
                String curSchema = rs.getString(JdbcUtil.TABLES_SCHEMA);
                String curTable = rs.getString(JdbcUtil.TABLES_NAME);
                String curType = rs.getString(JdbcUtil.TABLES_TYPE);
                // Rows without a TABLE_TYPE are skipped. A type string that TableType.getValue
                // does not recognize becomes TableType.UNKNOWN instead of failing.
                if (curType == null) {
                    continue;
                }
                String comment = rs.getString(JdbcUtil.TABLES_DESCRIPTION);
                baseTableInfoList.add(new JdbcBaseTableInfo(
                        new DbObjectName(quoter.quoteIdentifier(rsCatalog), rsCatalog),
                        new DbObjectName(quoter.quoteIdentifier(curSchema), curSchema),
                        new EntityHeader(quoter.quoteIdentifier(curTable), curTable, comment),
                        TableType.getValue(curType).orElse(TableType.UNKNOWN)));
            }

            logFinish(operationInfo);
        } catch (Exception e) {
            logException(operationInfo, e);
            throw e;
        }

        return baseTableInfoList;
    }

    /**
     * Returns one JdbcBaseFunctionInfo per returned function row, carrying the quoted catalog,
     * schema and name, the raw name, remarks, type and specific name.
     */
    public List<JdbcBaseFunctionInfo> readFunctions(String database, String schema) throws SQLException {
        checkAborted();

        List<JdbcBaseFunctionInfo> functionInfoList = new ArrayList<>();

        database = ValueUtils.normalizeValue(database);
        schema = ValueUtils.normalizeValue(schema);

        OperationInfo operationInfo = logStart("metadata.getFunctions");
        // "%" matches every function name, so only database and schema narrow the result.
        try (ResultSet rs = metadata.getFunctions(database, schema, "%")) {
            while (rs.next()) {
                checkAborted();
                String catalog = rs.getString(JdbcUtil.FUNCTION_CATALOG_NAME);
                String scheme = rs.getString(JdbcUtil.FUNCTION_SCHEME_NAME);
                String functionName = rs.getString(JdbcUtil.FUNCTION_NAME);
                String functionRemarks = rs.getString(JdbcUtil.FUNCTION_REMARKS);
                String functionType = rs.getString(JdbcUtil.FUNCTION_TYPE);
                String specificName = rs.getString(JdbcUtil.FUNCTION_SPECIFIC_NAME);

                functionInfoList.add(
                        new JdbcBaseFunctionInfo(quoter.quoteIdentifier(catalog), quoter.quoteIdentifier(scheme),
                                quoter.quoteIdentifier(functionName), functionName, functionRemarks, functionType, specificName));
            }

            logFinish(operationInfo);
        } catch (Exception e) {
            logException(operationInfo, e);
            throw e;
        }

        return functionInfoList;
    }

    /**
     * Reads primary-key columns for every table in the catalog and schema, since a null table is
     * passed on.
     */
    public List<JdbcPrimaryKeyColumnInfo> readPkColumnsForDatabaseAndSchema(String database,
            String unquotedSchema) throws SQLException {
        return readPkColumns(database, unquotedSchema, null);
    }

    public List<JdbcPrimaryKeyColumnInfo> readPkColumnsForDatabaseAndSchemaAndTable(String database,
            String unquotedSchema, String unquotedTable) throws SQLException {
        return readPkColumns(database, unquotedSchema, unquotedTable);
    }

    public List<JdbcPrimaryKeyColumnInfo> readPkColumnsForSchemaAndTable(String unquotedSchema, String unquotedTable)
            throws SQLException {
        return readPkColumns(null, unquotedSchema, unquotedTable);
    }

    /**
     * Writes the operation name at info level and returns an OperationInfo that logFinish and
     * logException later read the operation name and start value from.
     */
    @Override
    public OperationInfo logStart(String operation) {
        log.info(operation);
        return new OperationInfo(operation);
    }

    /**
     * Hands the operation name and start value to CommonUtils.logSuccess, which records completion
     * against that start.
     */
    @Override
    public void logFinish(OperationInfo operationInfo) {
        CommonUtils.logSuccess(log, operationInfo.getOperation(), operationInfo.getStart());
    }

    @Override
    public void logException(OperationInfo operationInfo, Exception e) {
        CommonUtils.logException(log, e, operationInfo.getOperation(), operationInfo.getStart());
    }

    /**
     * Unlike the other readers, this method logs no operation, and exceptions propagate unlogged;
     * the result set is still closed by try-with-resources.
     */
    private List<JdbcPrimaryKeyColumnInfo> readPkColumns(String database, String schema, String table) throws SQLException {
        checkAborted();

        List<JdbcPrimaryKeyColumnInfo> primaryKeyColumnInfos = new ArrayList<>();

        database = ValueUtils.normalizeValue(database);
        table = ValueUtils.normalizeValue(table);
        schema = ValueUtils.normalizeValue(schema);

        try (ResultSet rs = metadata.getPrimaryKeys(database, schema, table)) {
            while (rs.next()) {
                checkAborted();
                String rsDatabase = rs.getString(JdbcUtil.PK_DATABASE_NAME);
                String rsSchema = rs.getString(JdbcUtil.PK_SCHEMA_NAME);
                String rsTable = rs.getString(JdbcUtil.PK_TABLE_NAME);
                String rsColumn = rs.getString(JdbcUtil.PK_COLUMN_NAME);
                // KEY_SEQ is the column's position within the key, starting at 1, so a two-column
                // key yields rows numbered 1 and 2.
                int rsPosition = rs.getInt(JdbcUtil.PK_COLUMN_SEQ);
                String rsPkName = rs.getString(JdbcUtil.PK_NAME);
                primaryKeyColumnInfos.add(
                        new JdbcPrimaryKeyColumnInfo(quoter.quoteIdentifier(rsDatabase), quoter.quoteIdentifier(rsSchema),
                                quoter.quoteIdentifier(rsTable), new EntityHeader(quoter.quoteIdentifier(rsPkName), rsPkName),
                                quoter.quoteIdentifier(rsColumn), rsPosition));
            }
        }

        return primaryKeyColumnInfos;
    }
}
