/*
 * Holds fixed labels for Hive properties and builds grant labels from an entity category's plural
 * name.
 */
package platforms.hive.model.view;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public final class HiveCustomPropertyNames {
    public static final String UI_STORAGE_DESCRIPTOR = "Storage Descriptor";
    public static final String UI_SERDE = "SerDe";
    public static final String UI_TABLE_PROPERTIES_FOR_ERROR = "Table Properties";

    private HiveCustomPropertyNames() {
    }

    /**
     * Returns "Granted to " followed by the category's plural name; getGrantedWith works the same
     * way with "Granted with".
     */
    public static String getGrantedTo(EntityCategory category) {
        return String.format("Granted to %s", category.getPluralName());
    }

    public static String getGrantedWith(EntityCategory category) {
        return String.format("Granted with %s", category.getPluralName());
    }
}
