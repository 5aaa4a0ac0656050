/*
 * Represents a share entity in the model tree and keeps its share properties beside the header
 * held by the base class. Shares are ordered so that those owned by the current account come
 * first. A refresh updates the header in place and replaces the properties, and the entity always
 * reports itself as refreshable.
 */
package platforms.snowflake.model.entities.share;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntityWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public class SnowflakeShare extends AbstractModelEntityWithId {
    private SnowflakeShareProperties properties;

    public SnowflakeShare(final EntityCategory category, final EntityWithIdHeader header, final SnowflakeShareProperties properties,
        final ModelEntity parent) {
        super(category, header, parent, null);
        this.properties = properties;
        setLoaded(false);
    }

    public void refresh(final EntityWithIdHeader header, final SnowflakeShareProperties properties) {
        getHeaderWithId().refresh(header);
        this.properties = properties;
    }

    /**
     * The owner account is mapped to an empty string when it equals the current account. Because
     * the empty string sorts before any non-empty one, a share owned by A and seen from account A
     * comes before a share owned by B. Equal keys, or an argument that is not a share, fall back
     * to the base comparison.
     */
    @Override
    public int compareTo(final ModelEntity e) {
        if (e instanceof SnowflakeShare o) {
            final int result = ownerAccountIfNotCurrentAccount(this).compareTo(ownerAccountIfNotCurrentAccount(o));
            if (result != 0) {
                return result;
            }
        }
        return super.compareTo(e);
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    private static String ownerAccountIfNotCurrentAccount(final SnowflakeShare share) {
        return share.properties.getOwnerAccount().equals(share.properties.getCurrentAccount()) ? "" : share.properties.getOwnerAccount();
    }

    public SnowflakeShareProperties getProperties() {
        return properties;
    }
}
