/*
 * Builds the server's security model from metadata, in order: roles, then users, then storage
 * integrations. Role and user lists arrive as Try values, so a failed read adds a list error
 * property to the matching category instead of entities. Owner names are turned into role objects
 * by getOrFakeRole. When no role of that name can be found, it falls back to a placeholder role
 * marked not found.
 */
package platforms.snowflake.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.BaseRoleInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.util.SecurityUtils;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.Tuple2;
import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.List;

import platforms.snowflake.model.entities.SnowflakeServer;
import platforms.snowflake.model.entities.security.SnowflakeRole;
import platforms.snowflake.model.entities.security.SnowflakeUser;
import platforms.snowflake.model.info.SnowflakeUserInfo;
import platforms.snowflake.model.info.metadata.SnowflakeSecurityMetadata;

public final class SnowflakeSecurityBuilder {

    private SnowflakeSecurityBuilder() {
    }

    public static void buildSecurity(final SnowflakeSecurityMetadata snowflakeSecurityMetadata,
                                      final SnowflakeServer snowflakeServer,
                                      final SqlQuoter sqlQuoter) {
        // Null metadata builds nothing and records no error.
        if (snowflakeSecurityMetadata == null) {
            return;
        }
        // Roles are built before users because each user's owner role is resolved by name through
        // getOrFakeRole.
        buildRoles(snowflakeSecurityMetadata.getRoles(), snowflakeServer, sqlQuoter);
        buildUsers(snowflakeSecurityMetadata.getUsers(), snowflakeServer, sqlQuoter);
        SnowflakeStorageIntegrationBuilder.buildStorageIntegrations(snowflakeSecurityMetadata.getStorageIntegrations(), snowflakeServer);
    }

    /**
     * Returns null for a blank name and the found role otherwise. If no role is found, it returns
     * a new placeholder that has no parent, is not a default role and carries a not-found error.
     * The placeholder's header keeps the raw name and the form sqlQuoter unquotes. A fresh
     * placeholder is made on every miss, so two misses for the same name give two separate
     * objects.
     */
    public static SnowflakeRole getOrFakeRole(final ModelEntity entity, final String roleName, final SqlQuoter sqlQuoter) {
        if (CommonStringUtils.isBlank(roleName)) {
            return null;
        }

        return (SnowflakeRole) SecurityUtils.getRole(entity, roleName)
                                            .orElseGet(() -> {
                                                final SnowflakeRole fakeRole = new SnowflakeRole(new EntityHeader(roleName,
                                                        sqlQuoter.unquoteIdentifierIfQuoted(roleName)), false, null);
                                                ModelEntityUtils.addNotFoundError(fakeRole);
                                                return fakeRole;
                                            });
    }

    public static void buildRoles(final Try<List<BaseRoleInfo>> tryRoles,
                                   final SnowflakeServer parent,
                                   final SqlQuoter sqlQuoter) {
        tryRoles.onSuccess(roles -> {
                    // Each pair keeps the owner name read from metadata beside the role built from
                    // it, so owners can be set in a second pass.
                    final List<Tuple2<String, SnowflakeRole>> rolesWithOwner = new ArrayList<>();

                    for (BaseRoleInfo roleInfo : roles) {
                        final Tuple2<String, SnowflakeRole> tuple2 = new Tuple2<>(roleInfo.getOwner(),
                                new SnowflakeRole(roleInfo.getHeader(), roleInfo.isDefault(), parent));
                        rolesWithOwner.add(tuple2);
                    }

                    // Owners are resolved only after all roles exist, so they can reference each other
                    rolesWithOwner.forEach(x -> x._2().setOwner(getOrFakeRole(parent, x._1(), sqlQuoter)));
                })
                .onFailure(BaseModelBuilder.addListErrorProperty(parent, EntityCategory.ROLES));
    }

    public static void buildUsers(final Try<List<SnowflakeUserInfo>> tryUsers,
                                   final SnowflakeServer parent,
                                   final SqlQuoter sqlQuoter) {
        tryUsers.onSuccess(users -> {
                    for (SnowflakeUserInfo userInfo : users) {
                        // The owner name is resolved to a role object, while the default role is
                        // passed on exactly as the info holds it.
                        new SnowflakeUser(
                                userInfo.getName(),
                                userInfo.getUnquotedName(),
                                userInfo.getDescription(),
                                userInfo.getEmail(),
                                getOrFakeRole(parent, userInfo.getOwner(), sqlQuoter),
                                userInfo.getDefaultRole(),
                                userInfo.getDefaultWarehouse(),
                                userInfo.getCreatedOn(),
                                userInfo.isDisabled(),
                                userInfo.getLockedUntilTime(),
                                parent
                        );
                    }
                })
                .onFailure(BaseModelBuilder.addListErrorProperty(parent, EntityCategory.USERS));
    }

}
