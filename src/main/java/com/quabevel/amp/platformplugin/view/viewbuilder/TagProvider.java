/*
 * Supplies a list of tags without needing any entry.
 */
package com.quabevel.amp.platformplugin.view.viewbuilder;

import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;

import java.util.List;

public interface TagProvider {
  List<Tag> getTags();
}
