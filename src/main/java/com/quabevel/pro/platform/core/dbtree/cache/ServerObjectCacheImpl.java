/*
 * Holds one server object per cache. getServer casts it unchecked to whatever subtype the caller
 * expects, so a type mismatch shows up as a ClassCastException at the caller's assignment.
 */
package com.quabevel.pro.platform.core.dbtree.cache;

import com.quabevel.pro.platform.api.dbtree.cache.ServerObjectCache;
import com.quabevel.pro.platform.api.model.DbObject;

public class ServerObjectCacheImpl implements ServerObjectCache {
    private DbObject server;

    @Override
    public <S extends DbObject> S getServer() {
        return (S) server;
    }

    @Override
    public void setServer(final DbObject server) {
        this.server = server;
    }
}
