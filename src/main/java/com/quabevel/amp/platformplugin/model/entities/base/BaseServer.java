/*
 * Represents the root server entity in the SERVERS category. It has no parent, takes its name from
 * the SERVER constant, and stores a description and version. getServerOs returns null at this
 * level.
 */
package com.quabevel.amp.platformplugin.model.entities.base;

import com.quabevel.amp.platformplugin.model.entities.api.Server;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;

import java.util.List;

public class BaseServer extends AbstractModelEntity implements Server {

    /**
     * Every BaseServer is given this same object name.
     */
    public static final String SERVER = "Server";
    private final Version version;

    public BaseServer(String description, Version version, List<EntityCategory> supportedChildCategories) {
        // A null parent makes this a root entity; only the supported child categories vary between
        // instances.
        super(EntityCategory.SERVERS, new EntityHeader(new DbObjectName(SERVER), description), null, supportedChildCategories);
        this.version = version;
    }

    @Override
    public String getServerOs() {
        return null;
    }

    @Override
    public Version getVersion() {
        return this.version;
    }
}
