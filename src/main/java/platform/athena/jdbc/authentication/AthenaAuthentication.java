package platform.athena.jdbc.authentication;

import java.util.Arrays;

/**
 * The ways an Athena connection can sign in; the id is the value stored under "authentication".
 */
public enum AthenaAuthentication {
    IAM_CREDENTIALS("iam_credentials"),
    PROFILE("profile");

    private final String id;

    AthenaAuthentication(final String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Throws IllegalArgumentException for an unknown id.
     */
    public static AthenaAuthentication getExistingValue(final String id) {
        return Arrays.stream(values())
                .filter(v -> v.id.equals(id))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown Authentication Type: \"%s.\"".formatted(id)));
    }
}
