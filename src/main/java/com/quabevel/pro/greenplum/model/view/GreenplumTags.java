/*
 * Defines tag ids for Greenplum tree nodes and builds the external table options tag, adding it to
 * a collection the caller supplies.
 */
package com.quabevel.pro.greenplum.model.view;

import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;

import java.util.Collection;

public final class GreenplumTags {

    public static final String TAG_ID_EXTERNAL_TABLE_OPTIONS = "ExternalTableOptions";
    public static final String TAG_ID_FORMATTING_OPTIONS = "FormattingOptions";
    public static final String TAG_ID_DISTRIBUTED = "DistributedBy";

    private GreenplumTags() {}

    /**
     * Add 'External table options' tag
     *
     * @param tags list of tags
     */
    public static void addExternalTableOptionsTag(final Collection<Tag> tags) {
        // Uses the same id for both stringId and category; the caller's collection must accept
        // additions, since an unmodifiable one rejects the add.
        tags.add(Tag.builder().stringId(TAG_ID_EXTERNAL_TABLE_OPTIONS)
                .label("Options")
                .iconSet(DbTreeTagManager.ICON_SET_CHARACTERISTICS)
                .category(TAG_ID_EXTERNAL_TABLE_OPTIONS)
                .build());
    }
}
