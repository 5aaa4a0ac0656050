/*
 * Mutable personal fields of a user plus a creation time, with no username, password or role; the
 * only constructor is the empty one.
 */
package com.quabevel.pro.user.core.model;

import java.time.Instant;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The stored user identity (table user_identity).
 */
@Data
@NoArgsConstructor
public class User {

  private String uniqueId;
  private String firstName;
  private String lastName;
  private String email;
  private String company;
  private String role;
  private String phone;
  private Instant createdAt;
}
