/*
 * Security levels a Netezza connection can request, each carrying a stored id, a display label and
 * the value written into the JDBC URL. Lookups by id go through a static map built once from all
 * the constants.
 */
package platforms.netezza.enums;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public enum SecurityLevel {
    ONLY_UNSECURED("only_unsecured", "Only Unsecured", "onlyUnsecured"),
    PREFERRED_UNSECURED("preferred_unsecured", "Preferred Unsecured", "preferredUnsecured"),
    PREFERRED_SECURED("preferred_secured", "Preferred Secured", "preferredSecured"),
    ONLY_SECURED("only_secured", "Only Secured", "onlySecured");

    private static final String ERROR_UNKNOWN_ID = "Unknown Security Level: \"%s.\"";

    /**
     * toMap throws on a duplicate key during class initialization, so ids must stay unique.
     */
    private static final Map<String, SecurityLevel> values = Arrays.stream(SecurityLevel.values())
            .collect(Collectors.toMap(SecurityLevel::getId, Function.identity()));

    private final String id;
    private final String name;
    private final String connectionValue;

    SecurityLevel(String id, String name, String connectionValue) {
        this.id = id;
        this.name = name;
        this.connectionValue = connectionValue;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getConnectionValue() {
        return connectionValue;
    }

    /**
     * Exact, case-sensitive lookup: "only_secured" maps to ONLY_SECURED, while "ONLY_SECURED" or
     * null fails with IllegalArgumentException.
     */
    public static SecurityLevel getExistingValue(String id) {
        SecurityLevel value = values.get(id);

        if (value == null) {
            throw new IllegalArgumentException(String.format(ERROR_UNKNOWN_ID, id));
        }

        return value;
    }
}
