/*
 * Decides which database-tree menu tags an entity gets, from the SQL generator interfaces it
 * implements and, for most of them, whether that generator says it can produce the statement.
 * addTags runs the DML checks and then the DDL checks, so the order of tags in the list is fixed:
 * open, select, insert, update, delete, the three review variants, create, rename, drop. Every
 * step threads the same possibly-null list through addTag, which creates it only when the first
 * tag is actually added. Tags are looked up by NodeActionGroup constant in the caller's map, so an
 * absent key adds nothing.
 */
package com.quabevel.amp.platformplugin.view.menu;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DeleteSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.InsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectDistinctMenuSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectDuplicatedNRowsSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectNRowsSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.UpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.CREATABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.DELETABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.DROPPABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.INSERTABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.OPENABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.RENAMABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.REVIEWABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.REVIEWABLE_DISTINCT;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.REVIEWABLE_DUPLICATE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.SELECTABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.UPDATABLE;

public final class SqlGenerationTagBuilder {
    /**
     * Private so the static helper cannot be instantiated.
     */
    private SqlGenerationTagBuilder() {
    }

    /**
     * Appends to result and returns it, possibly as a new list; callers must use the return value,
     * because a null result is replaced by a fresh ArrayList only when a tag is added. If nothing
     * applies, result comes back unchanged, null included. Example: an entity implementing
     * SelectSqlGenerator and an UpdateSqlGenerator whose canGenerateUpdate is true, with all keys
     * mapped, gets [OPENABLE, SELECTABLE, UPDATABLE].
     */
    public static List<Tag> addTags(final Map<Object, Tag> tags, final ModelEntity entity, List<Tag> result) {
        result = addDmlTags(tags, entity, result);
        result = addDdlTags(tags, entity, result);
        return result;
    }

    /**
     * Insert is checked before update here, so the insert tag precedes the update tag in the
     * output even though the methods are declared the other way round.
     */
    private static List<Tag> addDmlTags(final Map<Object, Tag> tags, final ModelEntity entity, List<Tag> result) {
        result = addSelectTags(tags, entity, result);
        result = addInsertTags(tags, entity, result);
        result = addUpdateTags(tags, entity, result);
        result = addDeleteTags(tags, entity, result);
        result = addReviewableTags(tags, entity, result);
        return result;
    }

    /**
     * DDL tags always follow every DML tag because addTags calls this second.
     */
    private static List<Tag> addDdlTags(final Map<Object, Tag> tags, final ModelEntity entity, List<Tag> result) {
        result = addCreateTags(tags, entity, result);
        result = addRenamableTags(tags, entity, result);
        result = addDroppableTags(tags, entity, result);
        return result;
    }

    /**
     * Unlike the other actions, select has no canGenerate check: implementing the interface alone
     * yields both the open and select tags.
     */
    private static List<Tag> addSelectTags(final Map<Object, Tag> tags, final ModelEntity entity, List<Tag> result) {
        if (entity instanceof SelectSqlGenerator) {
            result = addTag(tags.get(OPENABLE), result);
            result = addTag(tags.get(SELECTABLE), result);
        }
        return result;
    }

    private static List<Tag> addUpdateTags(final Map<Object, Tag> tags, final ModelEntity entity, List<Tag> result) {
        // The instanceof test guards the cast; the capability flag then allows an entity to
        // implement the interface yet still get no update tag.
        if (entity instanceof UpdateSqlGenerator && ((UpdateSqlGenerator) entity).canGenerateUpdate()) {
            result = addTag(tags.get(UPDATABLE), result);
        }
        return result;
    }

    private static List<Tag> addInsertTags(final Map<Object, Tag> tags, final ModelEntity entity, List<Tag> result) {
        if (entity instanceof InsertSqlGenerator && ((InsertSqlGenerator) entity).canGenerateInsert()) {
            result = addTag(tags.get(INSERTABLE), result);
        }
        return result;
    }

    private static List<Tag> addDeleteTags(final Map<Object, Tag> tags, final ModelEntity entity, List<Tag> result) {
        if (entity instanceof DeleteSqlGenerator && ((DeleteSqlGenerator) entity).canGenerateDelete()) {
            result = addTag(tags.get(DELETABLE), result);
        }
        return result;
    }

    /**
     * The three checks are independent, so one entity may receive any combination of the three
     * review tags, and none of them requires a capability flag.
     */
    private static List<Tag> addReviewableTags(final Map<Object, Tag> tags, final ModelEntity entity, List<Tag> result) {
        if (entity instanceof SelectNRowsSqlGenerator) {
            result = addTag(tags.get(REVIEWABLE), result);
        }
        if (entity instanceof SelectDistinctMenuSource) {
            result = addTag(tags.get(REVIEWABLE_DISTINCT), result);
        }
        if (entity instanceof SelectDuplicatedNRowsSqlGenerator) {
            result = addTag(tags.get(REVIEWABLE_DUPLICATE), result);
        }
        return result;
    }

    private static List<Tag> addCreateTags(final Map<Object, Tag> tags, final ModelEntity entity, List<Tag> result) {
        if (entity instanceof DdlSqlGenerator && ((DdlSqlGenerator) entity).canGenerateDdl()) {
            result = addTag(tags.get(CREATABLE), result);
        }
        return result;
    }

    private static List<Tag> addRenamableTags(final Map<Object, Tag> tags, final ModelEntity entity, List<Tag> result) {
        if (entity instanceof RenameSqlGenerator && ((RenameSqlGenerator) entity).canGenerateRename()) {
            result = addTag(tags.get(RENAMABLE), result);
        }
        return result;
    }

    private static List<Tag> addDroppableTags(final Map<Object, Tag> tags, final ModelEntity entity, List<Tag> result) {
        if (entity instanceof DropSqlGenerator && ((DropSqlGenerator) entity).canGenerateDrop()) {
            result = addTag(tags.get(DROPPABLE), result);
        }
        return result;
    }

    /**
     * A null tag, meaning the map had no entry for that group, is skipped before the list is
     * created, so a null list stays null. There is no duplicate check, so the same Tag stored
     * under two keys would be added twice.
     */
    private static List<Tag> addTag(final Tag tag, List<Tag> result) {
        if (tag == null) {
            return result;
        }

        if (result == null) {
            result = new ArrayList<>();
        }

        result.add(tag);
        return result;
    }
}
