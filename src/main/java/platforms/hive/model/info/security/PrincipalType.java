/*
 * Tells whether a Hive principal is a role or a user.
 */
package platforms.hive.model.info.security;

public enum PrincipalType {
  ROLE,
  USER,
}
