/*
 * Turns an ordered list of key and value pairs into one string.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.tag;

import java.util.List;

public interface QueryTagsSerializer {
  record KeyValue(String key, String value) {}

  String serialize(List<KeyValue> tagsEntries);
}
