/*
 * Holds a Google OAuth client id and secret; the checks treat a value that
 * CommonStringUtils.isBlank accepts as not entered.
 */
package com.quabevel.pro.cloudproviderauth.api.representation;

import com.quabevel.pro.common.utils.CommonStringUtils;

public record GoogleClientCredentials(
        String id, String secret
) {

    public boolean isIdEntered() {
        return !isIdEmpty();
    }

    public boolean isIdEmpty() {
        return CommonStringUtils.isBlank(id);
    }

    public boolean isSecretEmpty() {
        return CommonStringUtils.isBlank(secret);
    }
}
