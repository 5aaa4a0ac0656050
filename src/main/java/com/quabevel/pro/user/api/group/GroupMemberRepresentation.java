/*
 * Data holder that names one group member by member type and id; Lombok generates accessors and
 * both constructors.
 */
package com.quabevel.pro.user.api.group;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = @ConstructorProperties({"memberType", "memberId"}))
public class GroupMemberRepresentation {

  private MemberType memberType;
  private String memberId;

  // Builds a member of type USER whose id is the given user id.
  public static GroupMemberRepresentation user(String userId) {
    return new GroupMemberRepresentation(MemberType.USER, userId);
  }
}
