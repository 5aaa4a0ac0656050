/*
 * Base for entities that have an ordinal position, a data type, nullability and a default value,
 * such as table columns and function result columns. Position drives ordering: compareTo sorts
 * typed entities by position first and falls back to the inherited comparison only when positions
 * tie or the other entity is not typed. The data type is the only field that can change after
 * construction, through setDataType.
 */
package com.quabevel.amp.platformplugin.model.entities.base.column;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithPosition;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public abstract class AbstractTypedEntity extends AbstractModelEntity
        implements EntityWithPosition {
    private final int position;
    private BaseDataType dataType;
    private final boolean nullable;
    private final String defaultValue;

    protected AbstractTypedEntity(final EntityCategory category,
                                  final String name,
                                  final String unquotedName,
                                  final String description,
                                  final int position,
                                  final BaseDataType dataType,
                                  final boolean nullable,
                                  final String defaultValue,
                                  final ModelEntity parent,
                                  final List<EntityCategory> supportedChildCategories) {
        // Bundles the name parts into an EntityHeader and delegates to the header-based
        // constructor.
        this(category, new EntityHeader(name, unquotedName, description), position, dataType, nullable, defaultValue,
                parent, supportedChildCategories);
    }

    protected AbstractTypedEntity(final EntityCategory category,
                                  final EntityHeader header,
                                  final int position,
                                  final BaseDataType dataType,
                                  final boolean nullable,
                                  final String defaultValue,
                                  final ModelEntity parent,
                                  final List<EntityCategory> supportedChildCategories) {
        // Category, header, parent and allowed child categories go to the model entity base; the
        // typed fields are stored only after that returns.
        super(category, header, parent, supportedChildCategories);

        this.position = position;
        this.dataType = dataType;
        this.nullable = nullable;
        this.defaultValue = defaultValue;
    }

    @Override
    public int compareTo(final ModelEntity e) {
        // Identity shortcut, so an entity always compares equal to itself without reaching the
        // inherited comparison.
        if (e == this) return 0;

        // Positions decide first: with this at position 2 and the other at 5 the result is -1, and
        // the reverse gives 1. Equal positions, or an entity that is not an AbstractTypedEntity,
        // fall through to the inherited comparison.
        if (e instanceof AbstractTypedEntity c) {
            if (this.position < c.getPosition()) {
                return -1;
            }

            if (this.position > c.getPosition()) {
                return 1;
            }
        }

        return super.compareTo(e);
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    public BaseDataType getDataType() {
        return this.dataType;
    }

    public boolean isNullable() {
        return this.nullable;
    }

    public String getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * Replaces the type in place; this is the only mutable field, so position, nullability and
     * default stay as constructed.
     */
    public void setDataType(final BaseDataType dataType) {
        this.dataType = dataType;
    }
}
