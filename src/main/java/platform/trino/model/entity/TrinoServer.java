/*
 * Root of the Trino model tree: a server built with a version and no header.
 */
package platform.trino.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.BaseServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;

import java.util.List;

import platform.trino.TrinoEntityCategories;

public class TrinoServer extends BaseServer {
    /**
     * Scalar and aggregate functions are children of the server, next to catalogs, and not
     * children of schemas.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(TrinoEntityCategories.CATALOGS, EntityCategory.SCALAR_FUNCTIONS, EntityCategory.AGGREGATE_FUNCTIONS);

    public TrinoServer(final Version version) {
        super(null, version, CHILD_CATEGORIES);
    }
}
