/*
 * Models a catalog node under an AthenaServer whose only child category is ATHENA_DATABASES; it
 * starts with the inherited loaded flag cleared and always allows refresh.
 */
package platform.athena.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EmptyOverrideSource;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

import platform.athena.AthenaEntityCategories;

public class AthenaCatalog extends AbstractModelEntity implements EmptyOverrideSource {

  private static final List<EntityCategory> CHILD_CATEGORIES =
      List.of(AthenaEntityCategories.ATHENA_DATABASES);

  public AthenaCatalog(final EntityHeader header, final AthenaServer parent) {
    super(AthenaEntityCategories.CATALOGS, header, parent, CHILD_CATEGORIES);
    super.loaded = false;
  }

  @Override
  public boolean canBeRefreshed() {
    return true;
  }

  public AthenaServer getServer() {
    // The cast relies on getParent returning the AthenaServer passed to super in the constructor;
    // any other parent type throws ClassCastException.
    return (AthenaServer) getParent();
  }
}
