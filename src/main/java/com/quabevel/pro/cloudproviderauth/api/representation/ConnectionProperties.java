/*
 * Groups Google client credentials with the connection's regular and advanced String-keyed
 * parameter maps.
 */
package com.quabevel.pro.cloudproviderauth.api.representation;

import java.util.Map;

public record ConnectionProperties(GoogleClientCredentials clientCredentials,
                                   Map<String, Object> parameters,
                                   Map<String, Object> advancedParameters) {
}
