/*
 * Holds a start/end window and a startAfter key, where size is end minus start.
 */
package com.quabevel.pro.externalfs.core.model;

public record PaginationSettings(int start, int end, String startAfter) {

  public int size() {
    return end - start;
  }
}
