package com.quabevel.pro.user.api.representations;

/**
 * Id and display name of a user.
 */
public record UserBasicInfoRepresentation(String uniqueId, String fullName) {
}
