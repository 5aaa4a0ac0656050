/*
 * Models a built-in operator of a Yellowbrick server on the Postgres operator base, fixing its
 * category to system operators and narrowing getServer to return the server type.
 */
package com.quabevel.pro.yellowbrick.model.entity.operator;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.entity.operator.AbstractPostgresPlatformOperator;
import com.quabevel.pro.postgres.base.old.model.info.operator.PostgresPlatformOperatorProperties;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickServer;

public class YellowbrickSystemOperator extends AbstractPostgresPlatformOperator<YellowbrickServer> {

    public YellowbrickSystemOperator(EntityHeader header, PostgresPlatformOperatorProperties operatorProperties,
                          YellowbrickServer parent) {
        super(EntityCategory.SYSTEM_OPERATORS, header, operatorProperties, parent);
    }

    @Override
    public YellowbrickServer getServer() {
        // The constructor only accepts a YellowbrickServer as parent, which is what this cast
        // relies on.
        return (YellowbrickServer)getParent();
    }
}
