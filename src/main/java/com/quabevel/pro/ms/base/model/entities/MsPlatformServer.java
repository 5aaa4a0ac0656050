/*
 * Root server node holding databases and system data types. It is built from a version with a null
 * header, and its category list is verified under the SERVERS category name.
 */
package com.quabevel.pro.ms.base.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.BaseServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;

import java.util.List;

public class MsPlatformServer extends BaseServer {
    private static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.DATABASES, EntityCategory.SYSTEM_DATA_TYPES);

    public MsPlatformServer(Version version) {
        this(version, CHILD_CATEGORIES);
    }

    public MsPlatformServer(Version version, List<EntityCategory> supportedCategories) {
        super(null, version, verifySupportedCategories(supportedCategories, CHILD_CATEGORIES, EntityCategory.SERVERS.getName(), EntityCategory.SERVERS));
    }

    public MsPlatformServer shallowClone() {
        // Uses the default categories, so a server built with a narrower list clones to the full
        // DATABASES and SYSTEM_DATA_TYPES list.
        return new MsPlatformServer(getVersion());
    }
}
