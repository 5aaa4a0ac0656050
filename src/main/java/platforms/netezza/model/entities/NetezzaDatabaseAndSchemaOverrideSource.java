package platforms.netezza.model.entities;

import java.util.HashMap;
import java.util.Map;

import platforms.netezza.NetezzaPlatformInfo;

/**
 * Interface for providing override values for both Name of Database and
 * Name of Current Schema.
 * Current Schema substitution is skipped when the server does not support multiple schemas.
 */
public interface NetezzaDatabaseAndSchemaOverrideSource extends NetezzaDatabaseOverrideSource {

    /**
     * Get parent schema.
     *
     * @return schema entity
     */
    NetezzaSchema getSchema();

    @Override
    default Map<String, Object> getOverrides() {
        // Starts from the database override so the database name is always present.
        final Map<String, Object> databaseOverride = NetezzaDatabaseOverrideSource.super.getOverrides();
        final NetezzaSchema schema = getSchema();
        // Without multiple-schema support only the database is overridden; the schema key is left
        // out entirely.
        if (!schema.getDatabase().getServer().areMultipleSchemasSupported()) {
            return databaseOverride;
        } else {
            // Copies into a mutable map because the inherited map may be immutable.
            final HashMap<String, Object> databaseAndSchemaOverrides = new HashMap<>(databaseOverride);
            databaseAndSchemaOverrides.put(NetezzaPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), getSchema().getName());
            return databaseAndSchemaOverrides;
        }
    }
}
