/*
 * Mutable wrapper around a single ConnectedProduct; @ConstructorProperties names the constructor
 * argument "product" so that bean-aware tools can map it to the property of that name.
 */
package com.quabevel.pro.common.connectedproduct;

import java.beans.ConstructorProperties;

public class ConnectedProductContainer {

    private ConnectedProduct product;

    @ConstructorProperties({"product"})
    public ConnectedProductContainer(final ConnectedProduct product) {
        this.product = product;
    }

    public ConnectedProduct getProduct() {
        return this.product;
    }

    public void setProduct(final ConnectedProduct product) {
        this.product = product;
    }

}
