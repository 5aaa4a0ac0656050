/*
 * Static helpers that maintain the system data type category of a server. At startup only a count
 * is forced onto the server's children. A later refresh clears the category and builds one entity
 * for each data type info.
 */
package com.quabevel.pro.yellowbrick.model.entity.builder;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.info.datatype.PostgresPlatformDataTypeInfo;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickServer;
import com.quabevel.pro.yellowbrick.model.entity.datatype.YellowbrickSystemDataType;

import io.vavr.control.Try;

import java.util.List;

public final class YellowbrickDataTypeBuilder {

    private YellowbrickDataTypeBuilder() {

    }

    public static void registerSystemDataTypeCount(Try<Integer> tryCount, YellowbrickServer parent) {
        // On failure no count is set; a list error for system data types is attached to the server
        // instead.
        tryCount.onSuccess(count -> parent.getChildren().forceCount(EntityCategory.SYSTEM_DATA_TYPES, count))
                .onFailure(BaseModelBuilder.addListErrorProperty(parent, EntityCategory.SYSTEM_DATA_TYPES));
    }

    public static void refreshSystemDataTypes(List<PostgresPlatformDataTypeInfo> dataTypes, YellowbrickServer parent) {
        // Clearing first keeps a repeated refresh from piling new entities onto old ones, and an
        // empty list leaves the category empty.
        parent.clear(EntityCategory.SYSTEM_DATA_TYPES);
        for (PostgresPlatformDataTypeInfo dataType : dataTypes) {
            // The new entity is not kept in a variable, so attaching it to the server is left to
            // its constructor.
            new YellowbrickSystemDataType(dataType.getHeader(), dataType.getProps(), parent);
        }
    }
}
