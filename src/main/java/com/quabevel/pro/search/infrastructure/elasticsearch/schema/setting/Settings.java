/*
 * Root of the index settings; its Index and Analysis parts are created on first read, so callers
 * can fill them through the getters alone.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.schema.setting;

public class Settings {

  private Index index;
  private Analysis analysis;

  public Index getIndex() {

    if (index == null) {
      index = new Index();
    }
    return index;
  }

  public Analysis getAnalysis() {

    if (analysis == null) {
      analysis = new Analysis();
    }
    return analysis;
  }
}
