/*
 * Joins query tags into a single string of key:value pairs separated by commas: [(team, data),
 * (env, dev)] becomes "team:data,env:dev", and an empty list yields "".
 */
package com.quabevel.pro.platform.bigquery.core.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.tag.QueryTagsSerializer;

import java.util.List;

public class BigQueryQueryTagsSerializer implements QueryTagsSerializer {

  @Override
  public String serialize(List<KeyValue> keyValues) {
    return keyValues.stream()
        .map(kv -> kv.key() + ":" + kv.value())
        .reduce((a, b) -> a + "," + b)
        .orElse("");
  }
}
