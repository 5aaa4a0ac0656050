/*
 * Models a data share received from a producer, holding its fqn and properties. The static factory
 * builds a component that carries the producer namespace next to the share name under the
 * INBOUND_DATA_SHARES category, and both it and the constructor pass the fqn through verify with
 * that category.
 */
package com.quabevel.pro.platform.redshift.core.model.datashare;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
import com.quabevel.pro.platform.redshift.core.model.datashare.property.RedshiftInboundDataShareProperties;
import lombok.Getter;

public class RedshiftInboundDataShare implements DbObject {
    @Getter
    private final DbObjectFqn fqn;

    @Getter
    private final RedshiftInboundDataShareProperties properties;

    public RedshiftInboundDataShare(DbObjectFqn fqn, RedshiftInboundDataShareProperties properties) {
        this.fqn = verifyInboundDataShareFqn(fqn);
        this.properties = properties;
    }

    /**
     * Example: share name "sales" with producer namespace "ns1" yields one component holding both
     * values, so callers must supply the namespace together with the name.
     */
    public static DbObjectFqn fqn(DbObjectName dataShareName, String producerNamespace) {
        return verifyInboundDataShareFqn(
                new DbObjectFqn(new FqnComponentWithExtraObject(dataShareName,
                        RedshiftEntityCategories.INBOUND_DATA_SHARES, producerNamespace)));
    }

    private static DbObjectFqn verifyInboundDataShareFqn(DbObjectFqn fqn) {
        return fqn.verify(RedshiftEntityCategories.INBOUND_DATA_SHARES);
    }
}
