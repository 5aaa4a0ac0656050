package com.quabevel.pro.search.infrastructure.elasticsearch.query;

interface ParentAware<T> {
  T getParent();

  default T getRoot() {
    final var result = getParent();
    // Looks one level up only; without a parent, returns itself.
    return result != null ? result  : (T) this;
  }
}
