/*
 * Models an outbound data share, holding its fqn and properties. Its factory builds a plain
 * single-component fqn under the OUTBOUND_DATA_SHARES category, carrying no producer namespace
 * unlike the inbound share, and the constructor verifies any fqn it receives against the same
 * category.
 */
package com.quabevel.pro.platform.redshift.core.model.datashare;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
import com.quabevel.pro.platform.redshift.core.model.datashare.property.RedshiftOutboundDataShareProperties;
import lombok.Getter;

public class RedshiftOutboundDataShare implements DbObject {
    @Getter
    private final DbObjectFqn fqn;

    @Getter
    private final RedshiftOutboundDataShareProperties properties;

    public RedshiftOutboundDataShare(DbObjectFqn fqn, RedshiftOutboundDataShareProperties properties) {
        this.fqn = verifyOutboundDataShareFqn(fqn);
        this.properties = properties;
    }

    /**
     * The databaseName argument becomes the component's name; nothing else goes into the fqn.
     */
    public static DbObjectFqn fqn(DbObjectName databaseName) {
        return verifyOutboundDataShareFqn(new DbObjectFqn(new FqnComponent(databaseName,
                RedshiftEntityCategories.OUTBOUND_DATA_SHARES)));
    }

    private static DbObjectFqn verifyOutboundDataShareFqn(DbObjectFqn fqn) {
        return fqn.verify(RedshiftEntityCategories.OUTBOUND_DATA_SHARES);
    }
}
