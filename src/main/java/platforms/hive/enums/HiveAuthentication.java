/*
 * Authentication choices for a Hive connection: no authentication or standard.
 */
package platforms.hive.enums;

public enum HiveAuthentication {
    NO_AUTHENTICATION,
    STANDARD
}
