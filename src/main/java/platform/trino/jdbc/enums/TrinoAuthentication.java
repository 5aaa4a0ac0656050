/*
 * Authentication modes for a Trino connection: none, or standard.
 */
package platform.trino.jdbc.enums;

public enum TrinoAuthentication {
    NO_AUTHENTICATION,
    STANDARD
}
