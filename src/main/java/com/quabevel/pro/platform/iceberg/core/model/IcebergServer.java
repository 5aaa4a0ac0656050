/*
 * Represents the server root node: it carries only the version and answers with the fixed empty
 * FQN, the name Server and the SERVERS category, so it has no path of its own.
 */
package com.quabevel.pro.platform.iceberg.core.model;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;
import lombok.AllArgsConstructor;
import lombok.Getter;

import java.beans.ConstructorProperties;

@Getter
@AllArgsConstructor(onConstructor_ = @ConstructorProperties("version"))
public class IcebergServer implements DbObject {
    /**
     * Lombok builds the only constructor from this field, and ConstructorProperties names its
     * argument version.
     */
    private final Version version;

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
