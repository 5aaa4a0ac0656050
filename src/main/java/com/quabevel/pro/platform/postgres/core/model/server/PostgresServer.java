/*
 * Stands for the PostgreSQL server as a database object with the empty fqn, the fixed name Server
 * and the SERVERS category, and carries the version data and server properties given to its Lombok
 * constructor.
 */
package com.quabevel.pro.platform.postgres.core.model.server;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.postgres.base.core.model.server.PostgresPlatformServerProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The PostgreSQL server: its version, the version string it reports and what it supports.
 */
@Getter
@AllArgsConstructor
public class PostgresServer implements DbObject {
    private final Version version;
    private final String detailedVersion;
    private final PostgresPlatformServerProperties postgresProperties;

    @Override
    public DbObjectFqn getFqn() {
        return DbObjectFqn.EMPTY_FQN;
    }

    @Override
    public DbObjectName getObjectName() {
        // A new name object is built on each call, always with the text Server.
        return new DbObjectName("Server");
    }

    @Override
    public EntityCategory getCategory() {
        return EntityCategory.SERVERS;
    }
}
