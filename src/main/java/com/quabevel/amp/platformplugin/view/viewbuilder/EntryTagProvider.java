/*
 * Maps a KeyValue entry to the list of tags attached to it.
 */
package com.quabevel.amp.platformplugin.view.viewbuilder;

import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import java.util.List;

public interface EntryTagProvider {
  List<Tag> getTags(KeyValue entry);
}
