/*
 * Turns a KeyValue entry and its index into a string.
 */
package com.quabevel.amp.platformplugin.view.viewbuilder;

import com.quabevel.pro.platform.commonapi.model.KeyValue;

public interface EntryFormatter {
  String format(KeyValue entry, int index);
}
