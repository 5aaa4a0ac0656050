/*
 * System view under a Snowflake information schema, exposing columns like other Snowflake column
 * holders.
 */
package platforms.snowflake.model.entities.table;

import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractSystemView;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import platforms.snowflake.model.entities.SnowflakeInformationSchema;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;

public class SnowflakeSystemView extends AbstractSystemView implements SnowflakeEntityWithColumns {
    public SnowflakeSystemView(EntityHeader header, SnowflakeInformationSchema parent) {
        super(header, parent);
        // Starts not loaded, and canBeRefreshed returns true, so its details can be read again.
        setLoaded(false);
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }
}
