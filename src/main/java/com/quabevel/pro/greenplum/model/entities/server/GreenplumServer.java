/*
 * Root node of the Greenplum model. It fixes the child categories that sit under a server:
 * databases, users, groups, system types and operators. It carries a properties holder and answers
 * Postgres property lookups by unwrapping that holder.
 */
package com.quabevel.pro.greenplum.model.entities.server;

import com.quabevel.amp.platformplugin.model.entities.base.BaseServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformServerProperties;
import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformServerPropsSource;

import java.util.List;

public class GreenplumServer extends BaseServer implements PostgresPlatformServerPropsSource {
    private static final List<EntityCategory> CHILD_CATEGORIES = List.of(
            EntityCategory.DATABASES, EntityCategory.USERS, EntityCategory.USER_GROUPS,
            EntityCategory.SYSTEM_DATA_TYPES, EntityCategory.SYSTEM_OPERATORS);
    private final GreenplumServerProperties serverProperties;

    public GreenplumServer(final Version version, final GreenplumServerProperties serverProperties) {
        // The first base argument is passed as null. The category list is one immutable List.of,
        // shared by every instance.
        super(null, version, CHILD_CATEGORIES);
        this.serverProperties = serverProperties;
    }

    public GreenplumServer shallowClone() {
        // Only the version and the same properties reference reach the new instance through its
        // constructor. The properties object is shared, not copied.
        return new GreenplumServer(getVersion(), getServerProperties());
    }

    @Override
    public PostgresPlatformServerProperties getPostgresProps() {
        // Throws NullPointerException if the server was built with null properties.
        return serverProperties.getPostgresProperties();
    }

    public GreenplumServerProperties getServerProperties() {
        return serverProperties;
    }
}
