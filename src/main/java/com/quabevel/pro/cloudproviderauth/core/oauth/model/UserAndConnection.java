/*
 * Pairs a user id with a connection id as one value.
 */
package com.quabevel.pro.cloudproviderauth.core.oauth.model;

public record UserAndConnection(String userId, String connectionId) {

}
