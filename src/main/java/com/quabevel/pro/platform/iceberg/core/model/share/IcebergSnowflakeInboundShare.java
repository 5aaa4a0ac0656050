/*
 * Models a share received from another account, keyed by a single top-level FQN component whose
 * extra object is the owner account string. The static fqn factory and the constructor both route
 * through verifyShareFqn, which checks the FQN against the INBOUND_SHARES category, and the
 * share's details sit in an IcebergSnowflakeShareProperties record.
 */
package com.quabevel.pro.platform.iceberg.core.model.share;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;

public class IcebergSnowflakeInboundShare implements DbObject, HasDescription {
    private final DbObjectFqn fqn;
    private final IcebergSnowflakeShareProperties properties;
    private final String description;

    public IcebergSnowflakeInboundShare(DbObjectFqn fqn, IcebergSnowflakeShareProperties properties, String description) {
        this.fqn = verifyShareFqn(fqn);
        this.properties = properties;
        this.description = description;
    }

    /**
     * The owner account rides on the component as its extra object, so it is kept as part of the
     * identifier and not only in the properties.
     */
    public static DbObjectFqn fqn(DbObjectName shareName, String ownerAccount) {
        return verifyShareFqn(new DbObjectFqn(new FqnComponentWithExtraObject<>(shareName, IcebergEntityCategories.INBOUND_SHARES, ownerAccount)));
    }

    private static DbObjectFqn verifyShareFqn(DbObjectFqn fqn) {
        return fqn.verify(IcebergEntityCategories.INBOUND_SHARES);
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }

    public IcebergSnowflakeShareProperties getProperties() {
        return properties;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
