/*
 * Netezza schema info that adds nothing to the shared schema-with-id info; its constructor only
 * passes the header to the base class.
 */
package platforms.netezza.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;

public class NetezzaSchemaInfo extends BaseSchemaWithIdInfo {

    public NetezzaSchemaInfo(EntityWithIdHeader header) {
        super(header);
    }
}
