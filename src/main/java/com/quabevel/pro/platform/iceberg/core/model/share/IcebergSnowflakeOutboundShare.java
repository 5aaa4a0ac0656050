/*
 * Models a share offered by the current account, identified by a single top-level FQN component in
 * the OUTBOUND_SHARES category. Unlike the inbound share, the component is a plain FqnComponent
 * with no extra object, so the share name alone forms the identifier. Both the static fqn factory
 * and the constructor pass through verifyShareFqn, and the share's details sit in
 * IcebergSnowflakeShareProperties.
 */
package com.quabevel.pro.platform.iceberg.core.model.share;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;

public class IcebergSnowflakeOutboundShare implements DbObject, HasDescription {
    private final DbObjectFqn fqn;
    private final IcebergSnowflakeShareProperties properties;
    private final String description;

    public IcebergSnowflakeOutboundShare(DbObjectFqn fqn, IcebergSnowflakeShareProperties properties, String description) {
        // Verifying here also checks FQNs built elsewhere than the fqn factory.
        this.fqn = verifyShareFqn(fqn);
        this.properties = properties;
        this.description = description;
    }

    public static DbObjectFqn fqn(DbObjectName shareName) {
        return verifyShareFqn(new DbObjectFqn(new FqnComponent(shareName, IcebergEntityCategories.OUTBOUND_SHARES)));
    }

    private static DbObjectFqn verifyShareFqn(DbObjectFqn fqn) {
        return fqn.verify(IcebergEntityCategories.OUTBOUND_SHARES);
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
