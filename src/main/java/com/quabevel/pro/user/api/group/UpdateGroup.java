/*
 * Mutable group changes addressed by id, with name, description and members; equality covers all
 * four.
 */
package com.quabevel.pro.user.api.group;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UpdateGroup {

  private String id;
  private String name;
  private String description;
  private Set<GroupMemberRepresentation> members;
}
