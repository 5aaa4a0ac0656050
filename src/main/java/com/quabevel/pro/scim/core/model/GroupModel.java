/*
 * Internal group with its id, name, description, external flag and members.
 */
package com.quabevel.pro.scim.core.model;

import java.util.List;

public record GroupModel(String id, String name, String description, boolean external, List<GroupMemberModel> members) {
}
