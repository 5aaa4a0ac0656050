/*
 * Holds one server object; getServer lets the caller pick the subtype it gets back.
 */
package com.quabevel.pro.platform.api.dbtree.cache;

import com.quabevel.pro.platform.api.model.DbObject;

public interface ServerObjectCache {

    void setServer(DbObject server);

    <S extends DbObject> S getServer();

}
