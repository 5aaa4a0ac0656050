/*
 * Holds one external table's header together with its listed properties, file format, stage and
 * owner.
 */
package platforms.snowflake.model.info.externaltable;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import lombok.Getter;

/**
 * An external table as SHOW EXTERNAL TABLES lists it: its header, properties, file format, stage
 * and quoted owner name.
 */
@Getter
public class SnowflakeExternalTableInfo extends BaseEntityInfo {
    /**
     * The constructor stores these as given, with no null checks.
     */
    private final SnowflakeExternalTableProperties tableProperties;
    private final String fileFormat;
    private final String stage;
    private final String owner;

    public SnowflakeExternalTableInfo(final String name, final String unquotedName, final String description,
                                      final SnowflakeExternalTableProperties tableProperties,
                                      final String fileFormat, final String stage, final String owner) {
        // Name, unquoted name and description go into the EntityHeader held by the base class, not
        // into fields of this class.
        super(new EntityHeader(name, unquotedName, description));
        this.tableProperties = tableProperties;
        this.fileFormat = fileFormat;
        this.stage = stage;
        this.owner = owner;
    }
}
