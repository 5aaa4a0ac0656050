/*
 * Exposes the running application's identity. Implementations supply only getInfo, and every
 * default method reads from it, so the product, product id, version and node id all come from the
 * same ApplicationInfo.
 */
package com.quabevel.pro.common.appinfo.api;

import com.quabevel.pro.common.Product;

import javax.annotation.Nonnull;

public interface ApplicationInfoService {

    @Nonnull
    ApplicationInfo getInfo();

    @Nonnull
    default Product getProduct() {
        return getInfo().getProduct();
    }

    @Nonnull
    default String getProductId() {
        return getInfo().getProduct().getId();
    }

    default boolean isPro() {
        return getInfo().getProduct() == Product.PRO;
    }

    /**
     * Goes through the product id, so both TEAM and ENTERPRISE count as team.
     */
    default boolean isTeam() {
        return Product.isTeamSpecific(getInfo().getProduct().getId());
    }

    @Nonnull
    default String getVersion() {
        return getInfo().getVersion();
    }

    @Nonnull
    default String getNodeId() {
        return getInfo().getNodeId();
    }

}
