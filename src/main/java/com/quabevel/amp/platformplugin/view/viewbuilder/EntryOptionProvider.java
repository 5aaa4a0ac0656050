/*
 * Maps a KeyValue entry to the set of TreeEntityOption flags that apply to it.
 */
package com.quabevel.amp.platformplugin.view.viewbuilder;

import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import java.util.Set;

public interface EntryOptionProvider {
  Set<TreeEntityOption> getOptions(KeyValue entry);
}
