/*
 * Internal group member: id, display name and type, all plain strings.
 */
package com.quabevel.pro.scim.core.model;

public record GroupMemberModel(String memberId, String fullName, String memberType) {
}
