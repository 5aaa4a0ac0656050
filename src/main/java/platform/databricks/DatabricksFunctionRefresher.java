/*
 * Reloads Databricks function metadata for the part of the object tree named by a refresh context:
 * system functions under a server, or user scalar or table functions under a schema. Each branch
 * finds its owning entity on the context path and opens a data provider from the platform
 * instance. It then reads function infos through DatabricksFunctionsReader and passes the Try
 * result to DatabricksFunctionBuilder for that entity. Try-with-resources closes the provider
 * after each refresh.
 */
package platform.databricks;

import com.quabevel.amp.platformplugin.model.RefreshContext;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import platform.databricks.jdbc.DatabricksDataProvider;
import platform.databricks.model.entity.DatabricksSchema;
import platform.databricks.model.entity.DatabricksServer;
import platform.databricks.model.entity.builder.DatabricksFunctionBuilder;
import platform.databricks.model.info.reader.DatabricksFunctionsReader;
import platform.databricks.model.info.routine.DatabricksSystemFunctionInfo;
import platform.databricks.model.info.routine.DatabricksUserFunctionInfo;

public class DatabricksFunctionRefresher {
    private final DatabricksPlatformInstance platformInstance;

    public DatabricksFunctionRefresher(DatabricksPlatformInstance platformInstance) {
        this.platformInstance = platformInstance;
    }

    /**
     * Evaluation short-circuits: system functions are checked first, then scalar, then table
     * functions, and only the first branch whose entity is found runs. False means the path
     * matched none of them.
     */
    public boolean refresh(RefreshContext context) throws SQLException {
        return refreshSystemFunctions(context) ||
                refreshUserScalarFunctions(context) ||
                refreshUserTableFunctions(context);
    }

    private boolean refreshUserScalarFunctions(RefreshContext context) throws SQLException {
        // A null result means the path has no schema above its scalar functions, so the next
        // branch gets its turn.
        DatabricksSchema schema = PathUtils.getPathEntityAboveCategory(context.getPath(), DatabricksSchema.class, EntityCategory.SCALAR_FUNCTIONS);
        if (schema == null) {
            return false;
        }

        // The override map sends the root entity category's override name to the schema's catalog
        // name, so the reads run in that catalog; cached connections may be reused.
        try (DatabricksDataProvider provider = platformInstance.createDataProvider(Map.of(DatabricksPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), schema.getCatalog().getName()), DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            // Read failures travel inside the Try and reach the builder rather than being thrown
            // here. The supplier passed for the quoter hands over this same provider.
            Try<List<DatabricksUserFunctionInfo>> infos = DatabricksFunctionsReader.readUserScalarFunctions(
                    schema.getCatalog().getDbObjectName(),
                    schema.getDbObjectName(),
                    provider,
                    platformInstance.getOrCreateSqlQuoter(() -> provider)
            );
            DatabricksFunctionBuilder.buildUserScalarFunctions(schema, infos);

            // True is returned once the builder has run, whether the Try holds infos or a failure.
            return true;
        }
    }

    private boolean refreshUserTableFunctions(RefreshContext context) throws SQLException {
        DatabricksSchema schema = PathUtils.getPathEntityAboveCategory(context.getPath(), DatabricksSchema.class, EntityCategory.TABLE_FUNCTIONS);
        if (schema == null) {
            return false;
        }

        try (DatabricksDataProvider provider = platformInstance.createDataProvider(Map.of(DatabricksPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), schema.getCatalog().getName()), DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            Try<List<DatabricksUserFunctionInfo>> infos = DatabricksFunctionsReader.readUserTableFunctions(
                    schema.getCatalog().getDbObjectName(),
                    schema.getDbObjectName(),
                    provider,
                    platformInstance.getOrCreateSqlQuoter(() -> provider)
            );
            DatabricksFunctionBuilder.buildUserTableFunctions(schema, infos);

            return true;
        }
    }

    private boolean refreshSystemFunctions(RefreshContext context) throws SQLException {
        // Here the path must have a server above its system scalar functions; otherwise nothing is
        // refreshed.
        DatabricksServer server = PathUtils.getPathEntityAboveCategory(
                context.getPath(),
                DatabricksServer.class, EntityCategory.SYSTEM_SCALAR_FUNCTIONS
        );
        if (server == null) {
            return false;
        }

        // The empty override map leaves the default catalog in place, since system functions are
        // read without a catalog or schema.
        try (DatabricksDataProvider provider = platformInstance.createDataProvider(Map.of(), DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            Try<List<DatabricksSystemFunctionInfo>> infos = DatabricksFunctionsReader.readSystemFunctions(
                    provider,
                    platformInstance.getOrCreateSqlQuoter(() -> provider)
            );
            DatabricksFunctionBuilder.buildSystemFunctions(server, infos);

            return true;
        }
    }
}
