/*
 * Request body that pairs an email with a product id. Both are set only by the constructor and
 * read through Lombok getters.
 */
package com.quabevel.pro.license.infrastructure.licenseserver;

import java.beans.ConstructorProperties;

import lombok.Getter;

public class RestoreLicenseRequest {

    @Getter
    private String email;

    @Getter
    private String productId;

    @ConstructorProperties({"email", "productId"})
    public RestoreLicenseRequest(final String email, final String productId) {
        this.email = email;
        this.productId = productId;
    }
}
