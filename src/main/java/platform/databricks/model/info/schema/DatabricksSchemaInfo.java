/*
 * Schema entity info that wraps the given name in an entity header and passes it to the base
 * class.
 */
package platform.databricks.model.info.schema;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public class DatabricksSchemaInfo extends BaseEntityInfo {
    public DatabricksSchemaInfo(final DbObjectName name) {
        super(new EntityHeader(name));
    }
}
