/*
 * Represents one argument of a Db2 routine, passing Db2 values into the shared argument base
 * class.
 */
package com.quabevel.pro.db2.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.BaseArgument;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.datatype.Db2DataType;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;

import java.util.Optional;
import java.util.Set;

public class Db2Argument extends BaseArgument {
    public Db2Argument(EntityHeader header,
                       int position,
                       Db2DataType dataType,
                       String defaultValue,
                       ArgumentMode mode,
                       ModelEntity parent) {
        // A null mode becomes an empty mode set, and a given mode becomes a set holding just that
        // mode.
        super(header,
                position,
                dataType,
                true,
                defaultValue,
                Optional.ofNullable(mode).map(Set::of).orElse(Set.of()),
                parent);
    }

    /**
     * Narrows the stored type to Db2DataType; the cast relies on the constructor having been given
     * a Db2DataType.
     */
    @Override
    public Db2DataType getDataType() {
        return (Db2DataType) super.getDataType();
    }
}
