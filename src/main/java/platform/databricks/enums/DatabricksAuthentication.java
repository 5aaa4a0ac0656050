package platform.databricks.enums;

import java.util.Arrays;
import java.util.Locale;

/**
 * The ways a Databricks connection signs in: a personal access token, or OAuth user-to-machine.
 * The id (the constant's name in lower case) is the value stored under "authentication".
 */
public enum DatabricksAuthentication {
    PERSONAL_ACCESS_TOKEN,
    OAUTH_USER_TO_MACHINE;

    public String getId() {
        return name().toLowerCase(Locale.ENGLISH);
    }

    /**
     * Throws IllegalArgumentException for an unknown id.
     */
    public static DatabricksAuthentication getExistingValue(final String id) {
        return Arrays.stream(values())
                .filter(v -> v.getId().equals(id))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown Authentication Type: \"%s.\"".formatted(id)));
    }
}
