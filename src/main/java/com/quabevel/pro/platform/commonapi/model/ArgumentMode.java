package com.quabevel.pro.platform.commonapi.model;

import java.util.HashSet;
import java.util.Set;

/**
 * Sets of argument modes are interned so equal sets can share one instance.
 */
public enum ArgumentMode {
  IN, OUT, INOUT, VARIADIC;

  private static final Set<Set<ArgumentMode>> SETS;

  static {
    final HashSet<Set<ArgumentMode>> sets = new HashSet<>();
    sets.add(Set.of()); // Empty
    // The full set is added on its own because the loops only build sets of one to three modes.
    sets.add(Set.of(IN, OUT, INOUT, VARIADIC)); // Any - without special case treatment
    // All possible combinations of modes
    for (ArgumentMode m1 : values()) {
      sets.add(Set.of(m1));
      for (ArgumentMode m2 : values()) {
        if (m2 != m1) {
          sets.add(Set.of(m1, m2));
          for (ArgumentMode m3 : values()) {
            if (m3 != m2 && m3 != m1) {
              sets.add(Set.of(m1, m2, m3));
            }
          }
        }
      }
    }
    // Every subset of the four modes is present: 1 empty, 4 single, 6 pairs, 4 triples and 1 full,
    // 16 in all.
    SETS = Set.copyOf(sets);
  }

  /**
   * Ensure returning singleton ArgumentMode set instances
   *
   * @param modes mode set
   * @return singleton instance for the input set
   */
  public static Set<ArgumentMode> getSingltoneArgumentModes(final Set<ArgumentMode> modes) {
    // Equal sets are returned as the shared instance; any other set is returned unchanged.
    return SETS.stream().filter(modes::equals).findFirst().orElse(modes);
  }

}
