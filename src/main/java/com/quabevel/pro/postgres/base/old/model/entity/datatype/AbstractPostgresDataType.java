/*
 * Base for Postgres data-type entities that hold a replaceable properties object alongside the
 * inherited header. refresh updates both in place, so one instance can take new metadata, and
 * getBaseProps feeds the default accessors of PostgresDataTypePropertySource such as kind and
 * schema prefix.
 */
package com.quabevel.pro.postgres.base.old.model.entity.datatype;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.entity.datatype.propsource.PostgresDataTypePropertySource;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformDataTypeProps;

public abstract class AbstractPostgresDataType<P extends ModelEntity> extends AbstractModelEntity
    implements PostgresDataTypePropertySource {
    /**
     * Not final because refresh replaces it; read it through getBaseProps.
     */
    private PostgresPlatformDataTypeProps props;

    protected AbstractPostgresDataType(final EntityCategory category,
                                       final EntityHeader header,
                                       PostgresPlatformDataTypeProps props,
                                       final P parent) {
        super(category, header, parent, null);
        this.props = props;
    }

    public void refresh(EntityHeader header, PostgresPlatformDataTypeProps props) {
        getHeader().refresh(header);
        // Replaces the reference rather than merging, so nothing from the old props survives.
        this.props = props;
    }

    @Override
    public PostgresPlatformDataTypeProps getBaseProps() {
        return props;
    }

}
