package com.quabevel.pro.postgres.base.old.model.entity.routine;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseFunctionResultColumn;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

/**
 * Result column of a Postgres-based table function.
 */
public class PostgresPlatformFunctionResultColumn extends BaseFunctionResultColumn {
    public PostgresPlatformFunctionResultColumn(EntityHeader header,
                                                int position,
                                                BaseDataType dataType,
                                                ModelEntity parent) {
        super(header, position, dataType, true, null, parent);
    }
}
