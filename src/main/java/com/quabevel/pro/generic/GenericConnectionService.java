/*
 * Builds and caches JDBC connection info for generic connections, keyed by connection id and user
 * name. getOrCreateConnectionInfo only reuses or builds bare info. createFullConnectionInfo opens
 * a real connection through createAndExtendConnectionInfo to learn the product, catalog and
 * schema, then stores the result. The catalog and schema layout found on the first full connection
 * is remembered per driver id, so later connections with that driver read only the level the
 * layout needs. clearCache drops a connection's entries and their drivers' layouts before the base
 * class clears its own state.
 */
package com.quabevel.pro.generic;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.generic.jdbc.GenericConnectionInfo;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverManager;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionChange;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.connection.pool.DataSourcePoolStorage;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.preference.api.PreferenceService;

import jakarta.inject.Inject;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericConnectionService extends ConnectionService {
    private static final Logger log = LoggerFactory.getLogger(GenericConnectionService.class);

    /**
     * Joins connection id and user name in cache keys, so clearCache can match every user of one
     * connection id by prefix.
     */
    private static final String CACHE_KEY_SEPARATOR = ":";

    /**
     * Detected category tree per driver id. It is shared by all connections using that driver and
     * dropped when any of them is cleared.
     */
    private final ConcurrentMap<String, TreeView<EntityCategory, String>> categoryTreeByDriverId =
      new ConcurrentHashMap<>();

    /**
     * Fully extended connection info per key of the form connectionId:user; only
     * createFullConnectionInfo stores entries here.
     */
    private final ConcurrentMap<String, GenericConnectionInfo> infoByConnectionKey =
      new ConcurrentHashMap<>();

    @Inject
    public GenericConnectionService(
      final PlatformDriverManager driverManager,
      final PreferenceService preferenceService,
      final DataSourcePoolStorage dataSourcePoolStorage
    ) {
        super(
          driverManager,
          preferenceService,
          dataSourcePoolStorage
        );
    }

    @Override
    public void clearCache(
      final String connectionId,
      final Set<ConnectionChange> changes
    ) {
        // With id "c1" the prefix is "c1:", so the keys "c1:alice" and "c1:" (no user) both match.
        final String connectionKeyPrefix = connectionCacheKeyPrefix(connectionId);

        infoByConnectionKey.forEach((connectionKey, info) -> {
            if(connectionKey.startsWith(connectionKeyPrefix)) {
                // The two-argument remove succeeds only if the key still maps to this info, so an
                // entry replaced concurrently is left alone and its driver's tree is not dropped
                // on its behalf.
                if(infoByConnectionKey.remove(connectionKey, info)) {
                    final String driverId = info.getDriverId();
                    if(driverId != null) {
                        // Forgetting the tree makes the next full connection with this driver
                        // detect the catalog and schema layout again.
                        categoryTreeByDriverId.remove(driverId);
                    }
                }
            }
        });

        super.clearCache(connectionId, changes);
    }

    /**
     * Returns the cached info only when GenericPlatformEventHandler sees neither a parameter
     * change nor a driver change. Otherwise it builds a fresh, unconnected info that is not
     * stored, so each call with changed parameters creates a new object.
     */
    public GenericConnectionInfo getOrCreateConnectionInfo(
      final String connectionId,
      final ConnectionParameters connectionParameters,
      final Map<String, Object> connectionOverrides
    ) {
        final GenericConnectionInfo cached =
          infoByConnectionKey.get(
            connectionCacheKey(connectionId, connectionParameters)
          );

        if(
          cached != null &&
          !GenericPlatformEventHandler.calculateParametersOrDriverChanged(
            cached.getConnectionParameters(),
            connectionParameters
          )
        ) {
            return cached;
        }
        else {
            return new GenericConnectionInfo(
              connectionParameters,
              connectionOverrides
            );
        }
    }

    /**
     * Reads the cache without locking and opens a connection only on a miss or on a driver or
     * password change, which is a narrower test than getOrCreateConnectionInfo uses. The slow
     * extension runs before compute, so no map entry is locked while connecting.
     */
    public GenericConnectionInfo createFullConnectionInfo(
      final String connectionId,
      final ConnectionParameters connectionParameters,
      final Map<String, Object> connectionOverrides
    ) {
        final String connectionKey =
          connectionCacheKey(connectionId, connectionParameters);

        GenericConnectionInfo cached =
          infoByConnectionKey.get(connectionKey);

        if(
          cached == null ||
          driverOrPasswordChanged(
            cached.getConnectionParameters(),
            connectionParameters
          )
        ) {
            final GenericConnectionInfo extendedConnectionInfo =
              createAndExtendConnectionInfo(
                connectionId,
                connectionParameters,
                connectionOverrides
              );

            // If another thread stored a matching entry while this one was connecting, that entry
            // wins and the new info is discarded; otherwise the new info replaces any stale entry.
            cached =
              infoByConnectionKey.compute(
                connectionKey,
                (id, existing) -> existing != null &&
                  !driverOrPasswordChanged(
                    existing.getConnectionParameters(),
                    connectionParameters
                  ) ?
                  existing :
                  extendedConnectionInfo
              );
        }
        return cached;
    }

    @Override
    protected String connectionTestQuery() {
        return null;
    }

    /**
     * Opens a connection and fills in the product, database and schema. Any failure is rethrown as
     * QuabevelRuntimeException.
     */
    private GenericConnectionInfo createAndExtendConnectionInfo(
      final String connectionId,
      final ConnectionParameters connectionParameters,
      final Map<String, Object> connectionOverrides
    ) {
        // A tree already detected for this driver lets the connection below skip layout detection
        // and read only the catalog or the schema.
        TreeView<EntityCategory, String> categoryTree = null;
        if(connectionParameters.getDriverId() != null) {
            categoryTree = categoryTreeByDriverId.get(connectionParameters.getDriverId());
        }

        // This can be the cached instance itself when its parameters are unchanged; in that case
        // the updates below change that shared object in place.
        final GenericConnectionInfo connectionInfo =
          getOrCreateConnectionInfo(
            connectionId,
            connectionParameters,
            connectionOverrides
          );

        String database = null;
        String schema = null;

        final Driver driver = driverManager.getExistingDriverById(connectionInfo.getDriverId());

        try(final Connection connection = constructConnection(
          connectionInfo.getConnectStringsAndProperties(
            ConnectionStringPurpose.CONNECT,
            new ProviderConnectionDriverVersion(driver.getMajorVersion(), driver.getMinorVersion())),
          driver,
          connectionInfo.getDriverId()
        )) {
            connectionInfo.setProduct(ConnectedProduct.of(connection.getMetaData()));

            // This is the first full connection for this driver, so the layout is detected here;
            // try-with-resources closes the connection once the info is filled in.
            if(categoryTree == null) {
                database = connection.getCatalog();
                schema = getConnectionSchema(connection);

                final ResultSet schemas = connection.getMetaData().getSchemas();

                // Example: catalog "sales", no schema and an empty getSchemas result give the
                // database-only tree. An empty catalog gives the schema-only tree whatever the
                // schema is. A catalog together with any schema information gives the full tree.
                if(isDatabaseOnly(database, schema, schemas)) {
                    categoryTree = GenericEntityCategories.CATEGORY_TREE_DATABASE;
                }
                else if(CommonStringUtils.isNullOrEmpty(database)) {
                    categoryTree = GenericEntityCategories.CATEGORY_TREE_SCHEMA;
                }
                else {
                    categoryTree = GenericEntityCategories.CATEGORY_TREE;
                }

                final TreeView<EntityCategory, String> finalCategoryTree = categoryTree;
                // The map keeps whichever tree was stored first for the driver, while this call
                // still uses the catalog and schema it read itself.
                categoryTreeByDriverId.computeIfAbsent(
                  connectionParameters.getDriverId(),
                  id -> finalCategoryTree
                );
            }
            else if(
              categoryTree == GenericEntityCategories.CATEGORY_TREE ||
                categoryTree == GenericEntityCategories.CATEGORY_TREE_DATABASE
            ) {
                // With a cached full or database tree only the catalog is read, so schema stays
                // null and adjustConnectionInfo sets no next-to-root category.
                database = connection.getCatalog();
            }
            else {
                schema = getConnectionSchema(connection);
            }

            adjustConnectionInfo(
              connectionInfo,
              database,
              schema
            );

            connectionInfo.applyOverrides(connectionOverrides);
        }
        catch(Exception e) {
            // Any failure while connecting, reading metadata or applying overrides surfaces as an
            // unchecked QuabevelRuntimeException carrying the original message and cause.
            throw new QuabevelRuntimeException(e.getMessage(), e);
        }

        return connectionInfo;
    }

    private static boolean isDatabaseOnly(
      final String database,
      final String schema,
      final ResultSet schemas
    ) throws SQLException {
        // Database-only means a non-empty catalog, no current schema, and either no schema result
        // set or one without rows; calling next advances that result set.
        return !CommonStringUtils.isNullOrEmpty(database) &&
          CommonStringUtils.isNullOrEmpty(schema) &&
          (null == schemas || !schemas.next());
    }

    /**
     * Example: database "sales" and schema "public" give root DATABASE and next-to-root SCHEMA,
     * with both names written into the parameters under their override names, where getPathToIndex
     * reads them. A schema "public" alone makes SCHEMA the root.
     */
    private static void adjustConnectionInfo(
      final GenericConnectionInfo connectionInfo,
      final String database,
      final String schema
    ) {

        if(!CommonStringUtils.isNullOrEmpty(database)) {
            connectionInfo.setRootEntityCategory(RootEntityCategory.DATABASE);

            connectionInfo.getConnectionParameters().getParameters().put(
              RootEntityCategory.DATABASE.getOverrideName(),
              database
            );

            connectionInfo.setDatabase(database);
        }

        if(!CommonStringUtils.isNullOrEmpty(schema)) {
            if(CommonStringUtils.isNullOrEmpty(database)) {
                connectionInfo.setRootEntityCategory(RootEntityCategory.SCHEMA);
            }
            else {
                connectionInfo.setNextToRootEntityCategory(Optional.of(RootEntityCategory.SCHEMA));
            }

            connectionInfo.getConnectionParameters().getParameters().put(
              RootEntityCategory.SCHEMA.getOverrideName(),
              schema
            );

            connectionInfo.setSchema(schema);
        }
    }

    /**
     * Returns null when the driver cannot report a schema; AbstractMethodError covers older
     * drivers that lack getSchema entirely, and either failure is only logged.
     */
    private static String getConnectionSchema(final Connection connection) {
        String schema = null;
        try {
            schema = connection.getSchema();
        }
        catch(AbstractMethodError | SQLException e) {
            log.warn("Schema info not available", e);
        }

        return schema;
    }

    private static String connectionCacheKey(
      final String connectionId,
      final ConnectionParameters connectionParameters
    ) {
        // Example: id "c1" with user "alice" gives "c1:alice"; with no user the key is "c1:".
        return  connectionCacheKeyPrefix(connectionId) +
          connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_USER).orElse("");
    }

    private static String connectionCacheKeyPrefix(
      final String connectionId
    ) {
        return connectionId + CACHE_KEY_SEPARATOR;
    }

    /**
     * Passwords missing from both parameter sets compare as equal nulls; differences in any other
     * parameter are ignored here.
     */
    private static boolean driverOrPasswordChanged(
      final ConnectionParameters cachedParameters,
      final ConnectionParameters connectionParameters
    ) {
        return !Objects.equals(
          cachedParameters.getDriverId(),
          connectionParameters.getDriverId()
        ) ||
          !Objects.equals(
            cachedParameters.getStringValue(CommonParameters.INFO_PARAMETER_PASSWORD).orElse(null),
            connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_PASSWORD).orElse(null)
          );
    }
}
