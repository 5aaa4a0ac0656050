/*
 * Models a data type built into a Greenplum server. It is owned by the server rather than by a
 * schema and is filed under the system data types category.
 */
package com.quabevel.pro.greenplum.model.entities.datatype;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.entity.datatype.AbstractPostgresDataType;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformDataTypeProps;

public class GreenplumSystemDataType extends AbstractPostgresDataType<GreenplumServer> {
    public GreenplumSystemDataType(
            final EntityHeader header,
            final PostgresPlatformDataTypeProps props,
            final GreenplumServer parent) {
        // Same base class as user-defined types; the category and the server parent are what set
        // it apart.
        super(EntityCategory.SYSTEM_DATA_TYPES, header, props, parent);
    }
}
