/*
 * Mutable holder pairing a Long size with an Integer precision; both start null, and the setters
 * store any value, null included.
 */
package com.quabevel.pro.platform.commonapi.datatype;

public final class SizeAndPrecision {
  private Long size;
  private Integer precision;

  public Long getSize() {
    return size;
  }

  public Integer getPrecision() {
    return precision;
  }

  public void setSize(final Long size) {
    this.size = size;
  }

  public void setPrecision(final Integer precision) {
    this.precision = precision;
  }
}
