/*
 * Immutable description of one database object as fed to indexing: its id, category, names,
 * database, schema, parent, path from the root, position and free-text fields. Lombok generates a
 * getter for every field. The constructor's @ConstructorProperties list lets bean-aware tools map
 * named properties onto constructor arguments.
 */
package com.quabevel.pro.platform.commonapi.indexing;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.IdInfo;

import java.beans.ConstructorProperties;
import java.util.List;

import javax.annotation.Nonnull;

import lombok.Getter;

@Getter
public class DbObjectInfo implements IdInfo {

    private final String id;
    private final EntityCategory entityCategory;
    private final String objectName;
    private final String objectUiName;
    private final String databaseName;
    private final String schemaName;
    private final String parentObjectName;
    private final String parentObjectFqn;
    /**
     * This is the only field enforced at construction: the constructor throws NullPointerException
     * when it is null, while every other argument may be null.
     */
    @Nonnull
    private final String parentObjectId;
    private final List<EntityPathNode> entityPath;
    private final Integer position;
    private final String extraText;
    private final String unquotedName;
    private final String nodePath;
    private final String properties;
    private final String description;

    /**
     * Names are matched to parameters by position, so this list must keep the same order as the
     * constructor signature whenever either one changes.
     */
    @ConstructorProperties({"id", "entityCategory", "objectName", "objectUiName", "databaseName", "schemaName",
            "parentObjectName", "parentObjectFqn", "parentObjectId", "entityPath", "position", "extraText",
            "unquotedName", "nodePath", "properties", "description"})
    public DbObjectInfo(final String id, final EntityCategory entityCategory, final String objectName,
            final String objectUiName, final String databaseName, final String schemaName,
            final String parentObjectName, final String parentObjectFqn, @Nonnull final String parentObjectId,
            final List<EntityPathNode> entityPath, final Integer position, final String extraText,
            final String unquotedName, final String nodePath, final String properties, final String description) {
        if (parentObjectId == null) {
            throw new NullPointerException("parentObjectId is marked non-null but is null");
        }
        this.id = id;
        this.entityCategory = entityCategory;
        this.objectName = objectName;
        this.objectUiName = objectUiName;
        this.databaseName = databaseName;
        this.schemaName = schemaName;
        this.parentObjectName = parentObjectName;
        this.parentObjectFqn = parentObjectFqn;
        this.parentObjectId = parentObjectId;
        // The list is stored by reference, so later changes by the caller show through
        // getEntityPath.
        this.entityPath = entityPath;
        this.position = position;
        this.extraText = extraText;
        this.unquotedName = unquotedName;
        this.nodePath = nodePath;
        this.properties = properties;
        this.description = description;
    }
}
