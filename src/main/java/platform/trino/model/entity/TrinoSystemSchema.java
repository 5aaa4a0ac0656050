/*
 * A schema variant whose children are system tables and system views instead of regular tables and
 * views.
 */
package platform.trino.model.entity;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public class TrinoSystemSchema extends TrinoSchema {
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.SYSTEM_TABLES, EntityCategory.SYSTEM_VIEWS);
    private static final EntityCategory[] ENTITY_WITH_COLUMNS = new EntityCategory[]{EntityCategory.SYSTEM_TABLES, EntityCategory.SYSTEM_VIEWS};

    public TrinoSystemSchema(final EntityHeader header, final TrinoCatalog parent) {
        // Uses the protected parent constructor so the system categories replace the regular ones.
        super(header, parent, CHILD_CATEGORIES);
        loaded = false;
    }

    /**
     * The only schema type that reports itself as a system schema.
     */
    @Override
    public boolean isSystemSchema() {
        return true;
    }
}
