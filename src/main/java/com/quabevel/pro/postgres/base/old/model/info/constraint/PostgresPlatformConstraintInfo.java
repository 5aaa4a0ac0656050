/*
 * Describes one table constraint: its kind, the common entity header, the column positions it
 * covers, and kind-specific properties from the PostgresPlatformConstraintProperties hierarchy.
 */
package com.quabevel.pro.postgres.base.old.model.info.constraint;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType;

import java.util.Collection;
import java.util.List;

public class PostgresPlatformConstraintInfo extends BaseEntityInfo {
    private final PostgresPlatformConstraintType type;
    /**
     * Column positions as Short values in the given order; never null and unmodifiable.
     */
    private final List<Short> columnPositions;
    private final PostgresPlatformConstraintProperties constraintProperties;

    public PostgresPlatformConstraintInfo(final PostgresPlatformConstraintType type, final EntityHeader header,
                                          final Collection<Short> columnPositions, final PostgresPlatformConstraintProperties constraintProperties) {
        super(header);
        this.type = type;
        // Null becomes an empty list; otherwise List.copyOf takes an unmodifiable snapshot, so
        // later changes to the caller's collection are not seen, and null elements make it throw.
        this.columnPositions = columnPositions == null ? List.of() : List.copyOf(columnPositions);
        this.constraintProperties = constraintProperties;
    }

    public PostgresPlatformConstraintType getType() {
        return type;
    }

    public List<Short> getColumnPositions() {
        return columnPositions;
    }

    public PostgresPlatformConstraintProperties getConstraintProperties() {
        return constraintProperties;
    }
}
