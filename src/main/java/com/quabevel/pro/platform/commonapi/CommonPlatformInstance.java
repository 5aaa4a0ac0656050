/*
 * The contract for a connected platform instance. It exposes platform info and connection
 * settings, creates data providers and connection info, supplies SQL quoting and identifier
 * normalization, indexes entity paths, fills entities that were not loaded, and executes commands
 * by key. Data import and bulk load are optional: their defaults throw. Query planning defaults to
 * a no-op planner, so a platform opts into each of these by overriding it. Temp-table names are
 * derived from user input through the user-input quoter unless overridden.
 */
package com.quabevel.pro.platform.commonapi;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsert;
import com.quabevel.pro.platform.api.planner.QueryPlanner;
import com.quabevel.pro.platform.api.planner.QueryPlannerConfig;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.command.CommandInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.DriverProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoad;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.indexing.EntityToIndex;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface CommonPlatformInstance {
    PlatformInfo getPlatformInfo();

    ConnectionParameters getConnectionParameters();

    DataProvider createDataProvider(Map<String, Object> connectionOverrides,
                                    DataProviderCreationOptions options) throws SQLException;

    /**
     * Builds a provider from ready-made connection strings and driver properties instead of from
     * stored parameters plus overrides.
     */
    DataProvider createDataProviderFromConnectionProps(ConnectionStringsAndProperties connectionStringsWithProps,
            DriverProperties driverProps, Map<String, Object> executionProps) throws SQLException;

    ProviderConnectionInfo createConnectionInfo(Map<String, Object> connectionOverrides);
    /**
     * AbstractPlatformInstance makes this identical to createConnectionInfo.
     */
    ProviderConnectionInfo createCompleteConnectionInfo(Map<String, Object> connectionOverrides);

    SqlQuoter getOrCreateSqlQuoter(Supplier<DataProvider> providerSupplier);
    SqlQuoter getUserInputSqlQuoter();
    /**
     * In AbstractPlatformInstance, this connects at most once per instance when no quoter is
     * cached, and returns empty if that attempt fails.
     */
    Optional<SqlIdentifierNormalizer> getSqlIdentiferNormalizerWithOnlyOneConnectionAttemptIfNotCached();
    /**
     * The supplier is only consulted when no normalizer has been cached yet.
     */
    SqlIdentifierNormalizer getOrCreateAndCacheSqlIdentifierNormalizer(Supplier<SqlQuoter> quoterSupplier);

    void indexPath(List<EntityToIndex> path) throws SQLException;

    Collection<Object> fillNotLoadedEntities(CommandInfo commandInfo, Collection<Object> entities) throws SQLException;

    Object executeCommand(String commandKey, Map<String, Object> connectionOverrides) throws Exception;

    /**
     * The default ignores both arguments and throws, so this must only be called on platforms that
     * override it.
     */
    default DataInsert createDataInsert(@Nonnull IdGenerator idGenerator, @Nullable AbortTracker abortTracker) {
        throw new QuabevelRuntimeException("Data import is not supported by this platform");
    }

    /**
     * Like createDataInsert, the default rejects the call regardless of its arguments.
     */
    default BulkLoad createBulkLoad(@Nullable AbortTracker abortTracker, @Nullable ExternalFileSystemManager externalFileSystemManager) {
        throw new QuabevelRuntimeException("Bulk load is not supported by this platform");
    }

    /**
     * Unlike the import defaults, this returns the no-op planner instead of throwing, so planning
     * can be requested from any platform.
     */
    default QueryPlanner createQueryPlanner(Map<String, Object> connectionOverrides, QueryPlannerConfig plannerConfig,
            AbortedSource abortedSource) {
        return QueryPlanner.NOOP_QUERY_PLANNER;
    }

    /**
     * Parses the user-typed name with getUserInputSqlQuoter(), which implementations must supply.
     */
    default DbObjectName getTempTableName(String userInputTableName) {
        return DbObjectNameUtil.fromUserInput(userInputTableName, getUserInputSqlQuoter());
    }
}
