/*
 * Models a built-in data type of a Yellowbrick server on the Postgres data type base, with header,
 * properties and owning server passed straight through.
 */
package com.quabevel.pro.yellowbrick.model.entity.datatype;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.entity.datatype.AbstractPostgresDataType;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformDataTypeProps;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickServer;

public class YellowbrickSystemDataType extends AbstractPostgresDataType<YellowbrickServer> {
    public YellowbrickSystemDataType(final EntityHeader header,
                                     final PostgresPlatformDataTypeProps props,
                                     final YellowbrickServer parent) {
        // The category is fixed, so every instance is filed under system data types whatever its
        // header holds.
        super(EntityCategory.SYSTEM_DATA_TYPES, header, props, parent);
    }
}
