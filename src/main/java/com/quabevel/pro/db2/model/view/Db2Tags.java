/*
 * Static helper that adds a predefined tag to a caller-supplied collection.
 */
package com.quabevel.pro.db2.model.view;

import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;

import java.util.Collection;

public final class Db2Tags {
    public static final String TAG_ID_EXTERNAL_TABLE_OPTIONS = "ExternalTableOptions";

    private Db2Tags() {
    }

    /**
     * Each call builds a new Tag whose id and category are both the options id. Whether repeated
     * calls produce duplicates depends on the collection passed in.
     */
    public static void addExternalTableOptionsTag(Collection<Tag> tags) {
        tags.add(Tag.builder().stringId(TAG_ID_EXTERNAL_TABLE_OPTIONS).label("Options").
                iconSet(DbTreeTagManager.ICON_SET_CHARACTERISTICS).
                        category(TAG_ID_EXTERNAL_TABLE_OPTIONS).
                        build()
        );
    }
}
