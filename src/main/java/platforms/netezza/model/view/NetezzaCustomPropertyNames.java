/*
 * Holds display labels for Netezza custom properties (referenced databases and schemas, automatic
 * load, dependencies) plus the result text ANY; the private constructor keeps the class
 * constant-only.
 */
package platforms.netezza.model.view;

public final class NetezzaCustomPropertyNames {
    public static final String UI_REFERENCED_DATABASE = "Referenced database";
    public static final String UI_REFERENCED_BY_DATABASE = "Referenced by database";
    public static final String UI_REFERENCED_BY_SCHEMA = "Referenced by schema";
    public static final String UI_AUTOLOAD = "Automatic Load";
    public static final String UI_DEPENDENCIES = "Dependencies";
    public static final String UI_RESULT_ANY = "ANY";

    private NetezzaCustomPropertyNames() {
        // Constants only
    }
}
