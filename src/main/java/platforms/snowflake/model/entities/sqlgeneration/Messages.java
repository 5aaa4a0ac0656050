/*
 * Non-instantiable holder of error texts; each method puts the given name in double quotes inside
 * a fixed sentence, so requiredPropertyNotFound("url") gives Required property "url" is not
 * provided.
 */
package platforms.snowflake.model.entities.sqlgeneration;

public final class Messages {
    private Messages() {
    }

    public static String requiredPropertyNotFound(final String propertyName) {
        return String.format("Required property \"%s\" is not provided", propertyName);
    }

    public static String unknownStorageIntegrationProvider(final String providerName) {
        return String.format("Unknown storage integration provider \"%s\"", providerName);
    }
}
