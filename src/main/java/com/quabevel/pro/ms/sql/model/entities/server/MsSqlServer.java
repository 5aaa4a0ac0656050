/*
 * Models a SQL Server instance as a platform server whose children fall into four fixed
 * categories. It also exposes the server's option set through the properties supplier contract.
 */
package com.quabevel.pro.ms.sql.model.entities.server;

import com.quabevel.pro.ms.base.model.entities.MsPlatformServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;

import java.util.List;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.LINKED_SERVERS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_DATA_TYPES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TRIGGERS;

public class MsSqlServer extends MsPlatformServer implements MsSqlServerPropertiesSupplier{
    /**
     * One unmodifiable list is shared by every instance, shallow clones included, and is handed to
     * the base class as the server's child categories.
     */
    private static final List<EntityCategory> CHILD_CATEGORIES = List.of(DATABASES, SYSTEM_DATA_TYPES,
                                                                         LINKED_SERVERS, TRIGGERS);

    private final MsSqlServerProperties serverProperties;

    public MsSqlServer(Version version, MsSqlServerProperties serverProperties) {
        super(version, CHILD_CATEGORIES);
        this.serverProperties = serverProperties;
    }

    @Override
    public MsSqlServer shallowClone() {
        // The clone shares the original's properties object, which holds an unmodifiable copy of
        // its options.
        return new MsSqlServer(getVersion(), serverProperties);
    }

    @Override
    public MsSqlServerProperties getServerProperties() {
        return serverProperties;
    }
}
