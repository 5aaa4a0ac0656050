/*
 * Declares the operations that create, append to or merge into database relations from a SQL
 * source query, and the service they run through. Each operation receives an EntityCreatorService,
 * which gives the implementation SQL execution, quoting rules, column and parent-name lookup,
 * temporary table naming, platform info and a data inserter. The service's exception type E is
 * declared by all seven creation methods, so a caller's checked exception passes through
 * unchanged. The CreateDbObject overloads reduce to the String forms, so implementations only need
 * to supply those.
 */
package com.quabevel.pro.platform.commonapi.aginityscript;

import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsert;
import com.quabevel.pro.platform.api.dataimport.datainsert.SqlGenerationResult;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nullable;

public interface EntityCreator {
    /**
     * Bundles the inputs of createTableFromData: the parent names keyed by category, the table
     * name and its column schema, the rows as Object arrays, the temporary flag and per-call
     * connection overrides.
     */
    record TableDataParams(
            Map<EntityCategory, DbObjectName> parentNames,
            String tableName,
            List<PlatformFieldRepresentation> schema,
            Iterable<Object[]> rows,
            boolean isTemporary,
            BaseReadOnlyParameters connectionOverrides
    ) {}

    /**
     * Callback that the creator uses to reach the live connection; E lets each caller keep its own
     * checked exception type instead of a wrapped one.
     */
    interface EntityCreatorService<E extends Exception> {

        /**
         * Splits the generated statement into its SQL text and source query range and delegates to
         * the abstract String overload; T is whatever type the call site expects, with no check
         * here.
         */
        default <T> T execute(CreateDbObject createDbObject) throws E {
            return execute(createDbObject.query(), createDbObject.sourceQueryRange());
        }

        <T> T execute(String sql, @Nullable QueryRange sourceQueryRange) throws E;

        <T> Optional<T> executeSingleValue(String sql, Class<T> valueType) throws E;

        List<List<Object>> executeSingleResultRows(String sql, List<Class> columnTypes) throws E;

        /**
         * Same unpacking as execute, for statements whose result is not needed.
         */
        default void run(CreateDbObject createDbObject) throws E {
            run(createDbObject.query(), createDbObject.sourceQueryRange());
        }

        /**
         * Passes a null range, which the two-argument run permits, for scripts that have no source
         * query position to report.
         */
        default void run(String script) throws E {
            run(script, null);
        }

        void run(String script, @Nullable QueryRange sourceQueryRange) throws E;

        SqlQuoterContainer getSqlQuoterContainer() throws E;

        DataProvider getDataProvider() throws E;
        Supplier<ProviderConnectionDriverVersion> getDriverVersionSupplier();
        /**
         * Takes both the parent names and the table name so the lookup can resolve the table in
         * its schema-like location.
         */
        List<String> getTableColumnNames(Map<EntityCategory, DbObjectName> parentNames, DbObjectName tableName) throws E;

        Map<EntityCategory, DbObjectName> getNamesByCategory(Map<EntityCategory, DbObjectName> parentNames) throws E;

        /**
         * Gives the platform's name for a temporary table derived from the input.
         * QuabevelScriptTableNames adds the _tmp and _nau suffixes on top of its unquoted form.
         */
        DbObjectName getTempTableName(String name);

        PlatformInfo getPlatformInfo();

        DataInsert createDataInsert();
    }

    /**
     * The suppression covers the Sonar rule on long parameter lists; the same applies to the other
     * relation operations below.
     */
    @SuppressWarnings("java:S107")
    <T, E extends Exception> T createTableAs(
            Map<EntityCategory, DbObjectName> parentNames, String name, String sourceQuery,
            RelationProperties relationProperties,
            EntityCreatorService<E> service
    ) throws E;

    <E extends Exception> String createTempTableAs(String name, String sourceQuery, EntityCreatorService<E> service) throws E;

    <E extends Exception> String createEphemeralTableAs(String name, String sourceQuery, EntityCreatorService<E> service) throws E;

    @SuppressWarnings("java:S107")
    <T, E extends Exception> T createViewAs(
            Map<EntityCategory, DbObjectName> parentNames, String name, String sourceQuery,
            RelationProperties relationProperties,
            EntityCreatorService<E> service
    ) throws E;

    @SuppressWarnings("java:S107")
    <T, E extends Exception> T appendTo(
            Map<EntityCategory, DbObjectName> parentNames, String name, String sourceQuery,
            RelationProperties relationProperties,
            EntityCreatorService<E> service) throws E;

    /**
     * Compared with appendTo, this also takes the key columns used to match rows, the columns to
     * leave out and the columns to return; ExcludeColumnsUtil filters column lists against such
     * key and exclude lists.
     */
    @SuppressWarnings("java:S107")
    <T, E extends Exception> T mergeTo(
            Map<EntityCategory, DbObjectName> parentNames, String name, String sourceQuery,
            RelationProperties relationProperties,
            List<String> uniqueKey, List<String> excludeColumns, List<String> returningColumns,
            EntityCreatorService<E> service) throws E;

    <E extends Exception> SqlGenerationResult createTableFromData(TableDataParams params, EntityCreatorService<E> service) throws E;

}
