/*
 * Describes a Trino schema as a base entity-info whose header is built only from the given schema
 * name.
 */
package platform.trino.model.info.schema;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public class TrinoSchemaInfo extends BaseEntityInfo {
	public TrinoSchemaInfo(final DbObjectName schemaName) {
		super(new EntityHeader(schemaName));
	}
}
