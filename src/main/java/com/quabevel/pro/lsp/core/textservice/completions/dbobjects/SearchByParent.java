/*
 * Immutable value describing a search for objects of one category under a named parent, with an
 * overriding path. Lombok adds getters, plus equals and hashCode over all three fields, so it can
 * serve as a map or set key. The constructor stores its arguments as given, without null checks or
 * a copy of the path list.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.util.CategoryAndName;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@EqualsAndHashCode
@Getter
public final class SearchByParent {
  private final List<CategoryAndName> overridingPath;
  private final EntityCategory category;
  private final String parentName;

  @ConstructorProperties({"overridingPath", "category", "parentName"})
  public SearchByParent(
      final List<CategoryAndName> overridingPath,
      final EntityCategory category,
      final String parentName) {
    this.overridingPath = overridingPath;
    this.category = category;
    this.parentName = parentName;
  }
}
