/*
 * Builds error strings for the Netezza platform: a base table reported missing by its name, and a
 * data type name, in quotes, that has no platform representation.
 */
package platforms.netezza;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public final class Messages {

    private Messages() {
    }

    public static String baseTableNotFound(final DbObjectName baseTableName) {
        return "Base table %s not found".formatted(baseTableName.getName());
    }

    public static String constructErrorDataTypePlatformRepresentationNotFound(final String name) {
        return String.format("Cannot find platform representation for \"%s\"", name);
    }
}
