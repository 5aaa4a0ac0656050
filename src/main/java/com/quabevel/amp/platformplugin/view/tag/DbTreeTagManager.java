/*
 * Builds the list of tree tags shown for a model entity on top of the inherited tag registry.
 * getEntityTags first collects the SQL menu tags through SqlGenerationTagBuilder, then for columns
 * a single icon tag chosen by the column's key flags, and falls back to the entity category's tag
 * when the column step adds nothing. Both steps read the inherited tags map, and the list is
 * threaded through the calls and may start as null, so the return value of each step must be kept.
 */
package com.quabevel.amp.platformplugin.view.tag;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractColumn;
import com.quabevel.amp.platformplugin.view.menu.SqlGenerationTagBuilder;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionManager;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class DbTreeTagManager extends BaseDbTreeTagManager {
    @SafeVarargs
    public DbTreeTagManager(
            final boolean supportSecurity,
            final NodeActionManager<NodeActionGroup> nodeActionManager,
            final Set<EntityCategory> overloadableCategories,
            final Collection<CategoryInCategoryTagKey> customCategoryInCategoryKeys,
            final Collection<Tag>... customTags
    ) {
        super(supportSecurity, nodeActionManager, overloadableCategories, customCategoryInCategoryKeys, customTags);
    }

    public List<Tag> getEntityTags(final ModelEntity entity) {
        List<Tag> result = null;

        result = getMenuTags(entity, result);

        // The size is taken between the two steps so the comparison below sees only what the
        // column step added, not the menu tags.
        final int prevSize = getSize(result);
        result = getBaseColumnExtraTags(entity, result);

        // If no column tag was added, add the tag of the entity's category
        if (getSize(result) == prevSize) {
            result = addTag(getExistingTag(entity.getCategory().getId()), result);
        }

        return result;
    }

    /**
     * Delegates to the shared builder with the inherited tag map; the returned list may be a new
     * one when result was null.
     */
    public List<Tag> getMenuTags(final ModelEntity entity, List<Tag> result) {
        result = SqlGenerationTagBuilder.addTags(tags, entity, result);
        return result;
    }

    private List<Tag> getBaseColumnExtraTags(final ModelEntity entity, final List<Tag> result) {
        // The lookup key combines five flags, so each combination needs its own map entry; for
        // example, a column that is only a primary key builds a key with isPk true and the other
        // four false, and only a tag stored under exactly that key is added.
        if (entity instanceof AbstractColumn column) {
            return addTag(tags.get(ColumnIconKey.builder()
                    .isPk(column.isPrimaryKeyColumn())
                    .isFk(column.isForeignKeyColumn())
                    .isIndex(column.isIndexColumn())
                    .isUnique(column.isUniqueColumn())
                    .isPartition(column.isPartitionColumn())
                    .build()
            ), result);
        }

        return result;
    }
}
