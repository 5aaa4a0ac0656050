/*
 * Root of the Databricks model tree: a server built only from a version, whose children are
 * catalogs and system scalar functions.
 */
package platform.databricks.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.BaseServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;

import java.util.List;

import platform.databricks.DatabricksEntityCategories;

public class DatabricksServer extends BaseServer {
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(
            DatabricksEntityCategories.CATALOGS,
            EntityCategory.SYSTEM_SCALAR_FUNCTIONS);

    public DatabricksServer(final Version version) {
        super(null, version, CHILD_CATEGORIES);
    }
}
