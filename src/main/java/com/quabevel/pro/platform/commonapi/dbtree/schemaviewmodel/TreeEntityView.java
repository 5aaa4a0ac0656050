/*
 * Read-only view of one tree node: its texts, tooltip, icon path, the backing entity, an error
 * (redeclared from ErrorSource), option flags, tags and a count.
 */
package com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel;

import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.model.ErrorSource;

import java.util.Collection;
import java.util.Set;

public interface TreeEntityView extends ErrorSource {
    String getText();

    String getExtraText();

    String getTooltip();

    String getIconPath();

    Object getEntity();

    @Override
    String getError();

    Set<TreeEntityOption> getOptions();

    Collection<Tag> getTags();

    Integer getCount();
}
