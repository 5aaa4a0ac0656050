/*
 * Schema metadata that adds nothing to the base entity info and simply forwards the header to it.
 */
package com.quabevel.pro.yellowbrick.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

public class YellowbrickSchemaInfo extends BaseEntityInfo {

    public YellowbrickSchemaInfo(final EntityHeader eih) {
        super(eih);
    }

}
