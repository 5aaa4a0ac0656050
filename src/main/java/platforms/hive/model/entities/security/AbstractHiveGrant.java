/*
 * Base class for security entities that can appear as grants. It stores whether the grant carries
 * the grant option and when it was granted. Category, header, parent and allowed child categories
 * go to AbstractModelEntity. Subclasses choose between the full constructor and the short one for
 * principals that have no grant details.
 */
package platforms.hive.model.entities.security;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.sql.Timestamp;
import java.util.List;

public abstract class AbstractHiveGrant extends AbstractModelEntity {
    private final boolean grantOption;
    private final Timestamp grantTime;

    protected AbstractHiveGrant(EntityCategory category,
                       EntityHeader header,
                       boolean grantOption,
                       Timestamp grantTime,
                       ModelEntity parent,
                       List<EntityCategory> supportedChildCategories) {
        super(category, header, parent, supportedChildCategories);
        this.grantOption = grantOption;
        // Timestamp is mutable, so a clone is stored and later changes to the caller's object do
        // not reach this entity; a null time stays null.
        this.grantTime = grantTime != null ? (Timestamp) grantTime.clone() : null;
    }

    /**
     * Used for top-level principals: the grant option is false and the grant time is null.
     */
    protected AbstractHiveGrant(EntityCategory category,
                       EntityHeader header,
                       ModelEntity parent,
                       List<EntityCategory> supportedChildCategories) {
        this(category, header, false, null, parent, supportedChildCategories);
    }

    public boolean isGrantOption() {
        return grantOption;
    }

    public Timestamp getGrantTime() {
        return grantTime;
    }

}
