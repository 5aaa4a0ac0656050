/*
 * Represents the database server as one object carrying its product version and connection
 * properties, while its identity is fixed: an empty FQN, the name Server and the SERVERS category
 * whatever the field values.
 */
package com.quabevel.pro.platform.oracle.core.model.server;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.experimental.FieldDefaults;

import java.beans.ConstructorProperties;

/**
 * The ConstructorProperties names let bean-aware tools map version and properties onto the
 * all-arguments constructor.
 */
@Getter
@Builder
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"version", "properties"})))
@FieldDefaults(makeFinal = true, level = AccessLevel.PRIVATE)
public class OracleServer implements DbObject {

    OracleVersion version;
    OracleServerProperties properties;

    @Override
    public DbObjectFqn getFqn() {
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
