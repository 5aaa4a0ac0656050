/*
 * The outgoing shape of a SCIM group, tagged with the core Group schema URN. It holds the id,
 * display name, description, external flag and members. The members are copied into an
 * unmodifiable list, so later changes to the caller's list do not show here. The display name is
 * written under the "displayName" JSON key.
 */
package com.quabevel.pro.scim.api.representation;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SCIMGroupRepresentation extends SCIMResourceRepresentation {
  private final String id;

  @JsonProperty("displayName")
  private final String displayName;

  private final String description;
  private final List<SCIMGroupMemberRepresentation> members;
  private final boolean external;

  public SCIMGroupRepresentation(
      String id,
      String displayName,
      String description,
      boolean external,
      List<SCIMGroupMemberRepresentation> members) {
    super(List.of("urn:ietf:params:scim:schemas:core:2.0:Group"));
    this.id = id;
    this.displayName = displayName;
    this.description = description;
    this.external = external;
    // List.copyOf throws NullPointerException if the members list is null or contains a null
    // entry, so callers must pass an empty list rather than null.
    this.members = List.copyOf(members);
  }

  public String getId() {
    return this.id;
  }

  public String getDisplayName() {
    return this.displayName;
  }

  public String getDescription() {
    return this.description;
  }

  public List<SCIMGroupMemberRepresentation> getMembers() {
    return this.members;
  }

  public boolean isExternal() {
    return this.external;
  }

  /**
   * Prints the group's own fields but not the inherited schemas list.
   */
  @Override
  public String toString() {
    return "SCIMGroupRepresentation(id="
        + this.getId()
        + ", displayName="
        + this.getDisplayName()
        + ", description="
        + this.getDescription()
        + ", members="
        + this.getMembers()
        + ", external="
        + this.isExternal()
        + ")";
  }
}
