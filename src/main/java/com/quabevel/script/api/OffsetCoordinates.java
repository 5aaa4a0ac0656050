/*
 * Immutable range of integer offsets in which both begin and end are included. It offers
 * containment and overlap tests, conversion to offsets relative to another range, and extraction
 * of the text the range covers.
 */
package com.quabevel.script.api;

import java.util.Optional;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public record OffsetCoordinates(int begin, int end) implements Comparable<OffsetCoordinates> {
  /**
   * Equal begin and end are allowed and describe a single position; a reversed range is rejected.
   */
  public OffsetCoordinates {
    if (begin > end) {
      throw new IllegalArgumentException("begin > end : %s > %s".formatted(begin, end));
    }
  }

  public boolean contains(int pos) {
    return begin <= pos && pos <= end;
  }

  public boolean containsCoordinates(OffsetCoordinates other) {
    return contains(other.begin) && contains(other.end);
  }

  public Optional<OffsetCoordinates> overlap(OffsetCoordinates other) {
    // Touching ends count as overlap, because both bounds are inclusive: (2,5) and (5,9) give
    // (5,5), and (2,5) with (4,9) gives (4,5).
    if (begin <= other.end && end >= other.begin) {
      return Optional.of(new OffsetCoordinates(Math.max(begin, other.begin), Math.min(end, other.end)));
    }

    return Optional.empty();
  }

  public OffsetCoordinates within(OffsetCoordinates other) {
    // Offsets become relative to other's begin: (5,8) within (3,10) gives (2,5).
    return new OffsetCoordinates(begin - other.begin, end - other.begin);
  }

  public Optional<OffsetCoordinates> overlapWithin(OffsetCoordinates other) {
    // (2,5) against (4,9) overlaps at (4,5), which relative to 4 is (0,1).
    return overlap(other).map(overlap -> new OffsetCoordinates(overlap.begin - other.begin, overlap.end - other.begin));
  }

  public String substringOf(String value) {
    int len = value.length();
    // The end is inclusive, so it is clamped to the string length: for "hello", (1,3) gives "ell"
    // and (2,10) gives "llo".
    int endIndex = len <= end ? len : end + 1;

    return value.substring(begin, endIndex);
  }

  public OffsetCoordinates shiftBegin(int diff) {
    return new OffsetCoordinates(begin + diff, end);
  }

  public OffsetCoordinates unshiftEnd(int diff) {
    return new OffsetCoordinates(begin, end - diff);
  }

  public OffsetCoordinates endAsBegin() {
    return new OffsetCoordinates(begin, begin);
  }

  public OffsetCoordinates beginAsEnd() {
    return new OffsetCoordinates(end, end);
  }

  @Override
  public int compareTo(OffsetCoordinates o) {
    if (this.equals(o)) {
      return 0;
    }

    // Gives -1 only when this range starts and ends no later than o; any other unequal pair gives
    // 1.
    if (begin() <= o.begin()) {
      if (end() <= o.end()) {
        return -1;
      } else {
        return 1;
      }
    } else {
      return 1;
    }
  }
}
