/*
 * Holds shared error message constants for the Trino JDBC layer; the private constructor prevents
 * instantiation.
 */
package platform.trino.jdbc;

/**
 * Reusable static error messages.
 */
public final class Messages {

    public static final String IT_IS_NOT_POSSIBLE_TO_SET_SCHEMA_WITHOUT_DATABASE =
            "It is not possible to use Schema without Catalog";

    private Messages() {
    }
}
