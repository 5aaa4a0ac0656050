/*
 * Supplies tag ids for Netezza tree nodes and two helpers that each build one tag and append it to
 * a collection the caller owns. Each helper uses its id constant as both the string id and the
 * category, with the characteristics icon set.
 */
package platforms.netezza.model.view;

import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;

import java.util.Collection;

/**
 * Defines Netezza-specific tags.
 */
public final class NetezzaTags {
    public static final String TAG_ID_CONFIGURATION_VARIABLES = "ConfigurationVariables";
    public static final String TAG_ID_EXTERNAL_TABLE_OPTIONS = "ExternalTableOptions";
    public static final String TAG_ID_DISTRIBUTE_ON = "DistributeOn";
    public static final String TAG_ID_ORGANIZE_ON = "OrganizeOn";

    private NetezzaTags() {
        // Constants only
    }

    /**
     * Appends one tag labelled Configuration variables; the collection must be mutable, and a
     * second call adds a duplicate if the collection allows one.
     */
    public static void addVariableTag(Collection<Tag> tags) {
        Tag tag = Tag.builder()
                .stringId(TAG_ID_CONFIGURATION_VARIABLES)
                .label("Configuration variables")
                .iconSet(DbTreeTagManager.ICON_SET_CHARACTERISTICS)
                .category(TAG_ID_CONFIGURATION_VARIABLES)
                .build();
        tags.add(tag);
    }

    public static void addExternalTableOptionsTag(Collection<Tag> tags) {
        tags.add(Tag.builder()
                .stringId(TAG_ID_EXTERNAL_TABLE_OPTIONS)
                .label("Options")
                .iconSet(DbTreeTagManager.ICON_SET_CHARACTERISTICS)
                .category(TAG_ID_EXTERNAL_TABLE_OPTIONS)
                .build());
    }
}
