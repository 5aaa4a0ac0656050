/*
 * Collects key/value pairs during a parse-tree walk. exitKey and exitValue each copy the source
 * text spanned by their rule's tokens into a pending field, and exitPair adds both to the result
 * list and clears them. A second key or value arriving before its pair is closed throws
 * IllegalStateException.
 */
package com.quabevel.pro.ms.sql.model.info.readers.parser;

import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.misc.Interval;

class MsSqlProviderStringListener extends ProviderStringBaseListener {

  private List<KeyValue> result = new ArrayList<>();
  /**
   * Must be the stream the lexer read, because the token start and stop indexes point into it.
   */
  private CharStream input;

  private String key;
  private String value;

  public MsSqlProviderStringListener(CharStream input) {
    this.input = input;
  }


  @Override
  public void exitKey(ProviderStringParser.KeyContext ctx) {
    if (key != null) {
      throw new IllegalStateException("key should be null but instead " + key);
    }
    // Using character offsets keeps any text skipped between tokens, such as spaces, inside the
    // copied key.
    int startIndex = ctx.getStart().getStartIndex();
    int stopIndex = ctx.getStop().getStopIndex();
    key = input.getText(new Interval(startIndex, stopIndex));
  }

  @Override
  public void exitValue(ProviderStringParser.ValueContext ctx) {
    if (value != null) {
      throw new IllegalStateException("value should be null but instead " + value);
    }
    int startIndex = ctx.getStart().getStartIndex();
    int stopIndex = ctx.getStop().getStopIndex();
    value = input.getText(new Interval(startIndex, stopIndex));
  }

  @Override
  public void exitPair(ProviderStringParser.PairContext ctx) {
    CommonPlatformKeyValueUtils.add(result, key, value);
    key = null;
    value = null;
  }

  public List<KeyValue> getResult() {
    return result;
  }
}
