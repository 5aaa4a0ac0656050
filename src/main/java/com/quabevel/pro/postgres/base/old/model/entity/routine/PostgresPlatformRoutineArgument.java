package com.quabevel.pro.postgres.base.old.model.entity.routine;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.BaseArgument;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;

import java.util.Set;

/**
 * Argument of a Postgres-based routine; Postgres arguments take no default here and may be null.
 */
public class PostgresPlatformRoutineArgument extends BaseArgument {
    public PostgresPlatformRoutineArgument(EntityHeader header,
                                           BaseDataType dataType,
                                           int position,
                                           Set<ArgumentMode> argumentModes,
                                           ModelEntity parent) {
        super(header, position, dataType, true, null, argumentModes, parent);
    }
}
