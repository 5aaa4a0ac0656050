/*
 * Holds shared user-facing message text for the Athena platform code.
 */
package platform.athena;

public final class Messages {
    public static final String TEMP_TABLES_ARE_NOT_SUPPORTED = "Athena does not support temp tables";

    private Messages() {
    }
}
