/*
 * Lists the product editions, each with a stable id used for JSON and lookups and a display name.
 * Lookup by id is the only way back from a string, and it throws rather than returning null.
 */
package com.quabevel.pro.common;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.beans.ConstructorProperties;
import java.util.Arrays;

import javax.annotation.Nullable;

public enum Product {

    PRO("pro", "Cynerix Pro"),
    TEAM("team", "Cynerix Team"),
    ENTERPRISE("enterprise", "Cynerix Enterprise");

    /**
     * Jackson writes the enum as this id, which is the counterpart of getExistingValue on read.
     */
    @JsonValue
    private final String id;
    private final String appName;

    /**
     * Also used by Jackson to read JSON; a null or unknown id throws QuabevelRuntimeException
     * instead of returning null.
     */
    @JsonCreator
    public static Product getExistingValue(@Nullable final String productId) {
        // A linear scan that calls equals on each item's id, so a null productId matches nothing
        // and reaches the exception rather than a NullPointerException.
        return Arrays.stream(Product.values())
            .filter(enumItem -> enumItem.getId().equals(productId))
            .findFirst().orElseThrow(() -> new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(productId, "product type")));
    }

    /**
     * True for TEAM and ENTERPRISE and false for PRO; an unknown or null id throws instead of
     * returning false.
     */
    public static boolean isTeamSpecific(final String productId) {
        final Product product = Product.getExistingValue(productId);
        return TEAM == product || ENTERPRISE == product;
    }

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    @ConstructorProperties({"id", "appName"})
    Product(final String  id, final String appName) {
        this.id = id;
        this.appName = appName;
    }

}
