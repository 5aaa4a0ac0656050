/*
 * Describes a named, evaluable item whose id is its source id, a slash and its name; whether it is
 * public is decided by NameUtil from its name.
 */
package com.quabevel.script.core.lang.ast;

import java.util.Comparator;

public interface WithNameAndId extends WithSourceCode, WithCoordinates, Evaluable {
  static Comparator<WithNameAndId> byPath() {
    // Sorts by source path and then by name, with nulls first in both.
    Comparator<String> stringComparator = Comparator.nullsFirst(Comparator.naturalOrder());

    return Comparator.comparing((WithNameAndId t) -> t.getSourceCode().path(), stringComparator)
        .thenComparing(WithNameAndId::name, stringComparator);
  }

  String name();

  default String id() {
    return this.getSourceCode().id() + "/" + this.name();
  }

  default boolean isPublic() {
    return NameUtil.isExported(name());
  }
}
