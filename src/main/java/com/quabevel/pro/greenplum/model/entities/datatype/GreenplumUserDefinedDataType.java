/*
 * Models a user-defined data type that lives in a Greenplum schema. It supplies the parts of its
 * SQL qualified name: the schema name as the prefix and the type's own name.
 */
package com.quabevel.pro.greenplum.model.entities.datatype;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.entity.datatype.AbstractPostgresDataType;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformDataTypeProps;

public class GreenplumUserDefinedDataType
        extends AbstractPostgresDataType<GreenplumSchema>
        implements SqlFqnSource {

    public GreenplumUserDefinedDataType(
            final EntityHeader header,
            final PostgresPlatformDataTypeProps props,
            final GreenplumSchema parent) {
        super(EntityCategory.USER_DEFINED_DATA_TYPES, header, props, parent);
    }

    public GreenplumSchema getSchema() {
        // The cast relies on the constructor, which takes only a GreenplumSchema as the parent.
        return (GreenplumSchema) getParent();
    }

    @Override
    public String getSqlFqnPrefix() {
        // For example, a type mood in schema public gives the prefix public and the name mood.
        return getSchema().getName();
    }

    @Override
    public String getSqlFqnName() {
        return getName();
    }
}
