/*
 * Builds storage integration entities on the server from a Try of infos; a failed read adds a list
 * error on the storage-integrations category. It also refreshes an existing integration in place
 * and resolves integration names for other entities such as external stages. Resolution climbs
 * from the given entity to its server and searches that server's storage integrations, falling
 * back to a placeholder marked not found.
 */
package platforms.snowflake.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.List;

import platforms.snowflake.SnowflakeEntityCategories;
import platforms.snowflake.model.entities.SnowflakeServer;
import platforms.snowflake.model.entities.SnowflakeStorageIntegration;
import platforms.snowflake.model.info.SnowflakeStorageIntegrationInfo;

public final class SnowflakeStorageIntegrationBuilder {

    /**
     * Type given to placeholder integrations created when a name is not found.
     */
    private static final String EXTERNAL_STAGE = "EXTERNAL_STAGE";

    private SnowflakeStorageIntegrationBuilder() {
    }

    public static void buildStorageIntegrations(final Try<List<SnowflakeStorageIntegrationInfo>> tryStorageIntegrations,
                                                 final SnowflakeServer server) {
        tryStorageIntegrations.onSuccess(storageIntegrations -> {
                    for (SnowflakeStorageIntegrationInfo info : storageIntegrations) {
                        buildStorageIntegration(info, server);
                    }
                })
                .onFailure(BaseModelBuilder.addListErrorProperty(server, SnowflakeEntityCategories.STORAGE_INTEGRATIONS));
    }

    /**
     * Replaces the header values, type, enabled flag and creation time in place. Nothing else on
     * the entity is changed.
     */
    public static void refreshStorageIntegration(final SnowflakeStorageIntegration storageIntegration,
                                                  final SnowflakeStorageIntegrationInfo newInfo) {
        storageIntegration.getHeader().refresh(newInfo.getHeader());
        storageIntegration.setType(newInfo.getType());
        storageIntegration.setEnabled(newInfo.isEnabled());
        storageIntegration.setCreatedOn(newInfo.getCreatedOn());
    }

    private static void buildStorageIntegration(final SnowflakeStorageIntegrationInfo info,
                                                 final SnowflakeServer server) {
        new SnowflakeStorageIntegration(info.getHeader(), info.getType(), info.isEnabled(), info.getCreatedOn(), server);
    }

    public static SnowflakeStorageIntegration getOrFakeStorageIntegration(final ModelEntity entity,
                                                                           final String storageIntegrationName,
                                                                           final SqlQuoter sqlQuoter) {
        if (CommonStringUtils.isBlank(storageIntegrationName)) {
            return null;
        }

        // The server is found by walking up to the parent in the servers category. The cast needs
        // that parent to be a SnowflakeServer, so the entity must sit below one.
        final SnowflakeServer server = (SnowflakeServer) ModelEntityUtils.getExistingParentByCategory(entity, EntityCategory.SERVERS);

        return (SnowflakeStorageIntegration) server.getChildren()
                                                   .getEntityByNameAndCategory(storageIntegrationName,
                                                           SnowflakeEntityCategories.STORAGE_INTEGRATIONS)
                                                   .orElseGet(() -> {
                                                       // Placeholder built on each miss: the raw and
                                                       // unquoted name in the header, the EXTERNAL_STAGE
                                                       // type, enabled, no creation time and no parent. It
                                                       // then gets a not-found error.
                                                       SnowflakeStorageIntegration storageIntegration = new SnowflakeStorageIntegration(
                                                               new EntityHeader(storageIntegrationName,
                                                                       sqlQuoter.unquoteIdentifierIfQuoted(storageIntegrationName)),
                                                               SnowflakeStorageIntegrationBuilder.EXTERNAL_STAGE,
                                                               true,
                                                               null,
                                                               null);
                                                       ModelEntityUtils.addNotFoundError(storageIntegration);
                                                       return storageIntegration;
                                                   });
    }

}
