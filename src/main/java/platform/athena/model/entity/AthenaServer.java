/*
 * Roots the entity tree: a server built from a Version has catalogs as its only child category,
 * and each AthenaCatalog takes a server as its parent.
 */
package platform.athena.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.BaseServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;

import java.util.List;

import platform.athena.AthenaEntityCategories;

public class AthenaServer extends BaseServer {

  public static final List<EntityCategory> CHILD_CATEGORIES =
      List.of(AthenaEntityCategories.CATALOGS);

  public AthenaServer(final Version version) {
    super(null, version, CHILD_CATEGORIES);
  }
}
