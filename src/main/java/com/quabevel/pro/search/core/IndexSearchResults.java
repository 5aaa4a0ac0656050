/*
 * Immutable result of one index search: a status, the total match count and the returned entries.
 * Each entry pairs a hit's document JSON with its optional relevance score.
 */
package com.quabevel.pro.search.core;

import com.quabevel.pro.search.api.representation.SearchStatus;
import com.fasterxml.jackson.databind.JsonNode;

import java.beans.ConstructorProperties;
import java.util.Collection;

public class IndexSearchResults {
  private final SearchStatus status;
  /**
   * Total matches reported by the index, which can be larger than the number of entries returned.
   */
  private final int total;
  private final Collection<Entry> entries;

  public SearchStatus getStatus() {
    return status;
  }

  public int getTotal() {
    return total;
  }

  public Collection<Entry> getEntries() {
    return entries;
  }

  @ConstructorProperties({"status", "total", "entries"})
  public IndexSearchResults(
      final SearchStatus status, final int total, final Collection<Entry> entries) {
    this.status = status;
    this.total = total;
    this.entries = entries;
  }

  public static class Entry {
    private final JsonNode json;
    /**
     * Null when the hit carried no score field.
     */
    private final Float score;

    public JsonNode getJson() {
      return json;
    }

    public Float getScore() {
      return score;
    }

    @ConstructorProperties({"json", "score"})
    public Entry(final JsonNode json, final Float score) {
      this.json = json;
      this.score = score;
    }
  }
}
