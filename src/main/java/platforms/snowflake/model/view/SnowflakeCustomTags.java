/*
 * Builds five shared Tag instances with the platform's Tag builder and exposes them through
 * getCustomTags. Each tag uses its own id string as its category as well. The stage and
 * secure-view tags take icon sets from SnowflakeIcons and set no label, while the shares and
 * statistics tags set explicit labels and use icon sets from the common API.
 */
package platforms.snowflake.model.view;

import com.quabevel.pro.platform.commonapi.dbtree.icons.IconFiles;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;

import java.util.Collection;
import java.util.List;

/**
 * Provide custom tags
 *
 */
public final class SnowflakeCustomTags {

    public static final String TAG_ID_STAGES_INTERNAL = "Snowflake_Stages_Internal";
    public static final String TAG_ID_STAGES_EXTERNAL = "Snowflake_Stages_External";
    public static final String TAG_ID_VIEWS_SECURE = "Snowflake_Views_Secure";
    /**
     * These two ids have no Snowflake_ prefix, unlike the three above.
     */
    public static final String TAG_ID_SHARES = "Shares";
    public static final String TAG_ID_STATISTICS = "Statistics";

    public static final Tag TAG_STAGES_INTERNAL = Tag.builder()
            .stringId(TAG_ID_STAGES_INTERNAL)
            .iconSet(SnowflakeIcons.ICON_SET_STAGES_INTERNAL)
            .category(TAG_ID_STAGES_INTERNAL)
            .build();
    public static final Tag TAG_STAGES_EXTERNAL = Tag.builder()
            .stringId(TAG_ID_STAGES_EXTERNAL)
            .iconSet(SnowflakeIcons.ICON_SET_STAGES_EXTERNAL)
            .category(TAG_ID_STAGES_EXTERNAL)
            .build();

    public static final Tag TAG_SECURE_VIEWS =  Tag.builder()
            .stringId(TAG_ID_VIEWS_SECURE)
            .iconSet(SnowflakeIcons.ICON_SET_VIEWS_SECURE)
            .category(TAG_ID_VIEWS_SECURE)
            .build();
    public static final Tag TAG_SHARES = Tag.builder()
            .stringId(TAG_ID_SHARES)
            .label("Shares")
            .iconSet(IconFiles.ICON_SET_DATA_SHARES)
            .category(TAG_ID_SHARES)
            .build();
    public static final Tag TAG_STATISTICS = Tag.builder()
            .stringId(TAG_ID_STATISTICS)
            .label("Statistics")
            .iconSet(BaseDbTreeTagManager.ICON_SET_CHARACTERISTICS)
            .category(TAG_ID_STATISTICS)
            .build();

    /**
     * Private constructor: only the static tags and getCustomTags are meant to be used.
     */
    private SnowflakeCustomTags() {
    }

    public static Collection<Tag> getCustomTags() {
        // Returns an immutable list of the same static instances on each call, in this fixed
        // order; callers cannot add or remove tags through it.
        return List.of(TAG_SECURE_VIEWS, TAG_STAGES_INTERNAL, TAG_STAGES_EXTERNAL, TAG_SHARES, TAG_STATISTICS);
    }
}
