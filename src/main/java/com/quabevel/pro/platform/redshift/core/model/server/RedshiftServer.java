/*
 * Describes a Redshift server as a DbObject that holds its parsed version, the full version text
 * and its Redshift-specific properties. Lombok generates getters, a builder whose setters start
 * with "with", and an all-arguments constructor whose @ConstructorProperties names let bean-based
 * tooling map the three fields.
 */
package com.quabevel.pro.platform.redshift.core.model.server;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Getter
@Builder(setterPrefix = "with")
@AllArgsConstructor(onConstructor_ = @ConstructorProperties({"version", "detailedVersion", "redshiftProperties"}))
public class RedshiftServer implements DbObject {
    private final Version version;
    private final String detailedVersion;
    private final RedshiftServerProperties redshiftProperties;


    @Override
    public DbObjectFqn getFqn() {
        // A server has no qualified name, so the shared empty FQN is returned, and its display
        // name is the fixed text Server.
        return DbObjectFqn.EMPTY_FQN;
    }

    @Override
    public DbObjectName getObjectName() {
        return new DbObjectName("Server");
    }

    @Override
    public EntityCategory getCategory() {
        return EntityCategory.SERVERS;
    }
}
