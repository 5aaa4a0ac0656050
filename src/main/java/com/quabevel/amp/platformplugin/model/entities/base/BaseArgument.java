/*
 * Represents a routine argument in the ARGUMENTS category. It wraps the header in an
 * EntityWithIdHeader whose id is the argument position as decimal text; for example, position 3
 * gives id "3". The position, data type, nullability and default value are passed on to the
 * typed-entity base.
 */
package com.quabevel.amp.platformplugin.model.entities.base;

import com.quabevel.amp.platformplugin.model.entities.api.Argument;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractTypedEntity;
import com.quabevel.amp.platformplugin.model.info.api.EntityWithIdHeaderSource;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Set;

public class BaseArgument extends AbstractTypedEntity
        implements Argument, EntityWithIdHeaderSource {
    private final Set<ArgumentMode> argumentModes;

    public BaseArgument(EntityHeader header, int position, BaseDataType dataType, boolean isNullable,
                        String defaultValue, Set<ArgumentMode> argumentModes, ModelEntity parent) {
        super(EntityCategory.ARGUMENTS, new EntityWithIdHeader(Integer.toString(position), header),
                position, dataType, isNullable, defaultValue, parent, null);
        // Keeps the set returned by ArgumentMode.getSingltoneArgumentModes, not the caller's set.
        this.argumentModes = ArgumentMode.getSingltoneArgumentModes(argumentModes);
    }

    @Override
    public Set<ArgumentMode> getArgumentModes() {
        return this.argumentModes;
    }
}
