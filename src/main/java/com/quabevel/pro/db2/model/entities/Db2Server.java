package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.BaseServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;

import java.util.List;

/**
 * Db2 server implementation.
 */
public class Db2Server extends BaseServer {
    /**
     * A server's only child category is schemas.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES =
            List.of(EntityCategory.SCHEMAS);

    public Db2Server(Version version) {
        // A server has no header, so null is passed for it.
        super(null, version, CHILD_CATEGORIES);
    }

    // NOTE: this only returns a new server with empty children
    public Db2Server shallowClone() {
        return new Db2Server(getVersion());
    }
}
