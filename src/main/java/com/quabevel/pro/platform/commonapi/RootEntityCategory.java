/*
 * Pairs an entity category with the name of the session override that selects its entity.
 * PlatformInfo reads both when it builds the path to index. The constants cover platforms rooted
 * at databases or at schemas.
 */
package com.quabevel.pro.platform.commonapi;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.beans.ConstructorProperties;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"entityCategory", "overrideName"})))
public class RootEntityCategory {
  public static final RootEntityCategory DATABASE =
      new RootEntityCategory(EntityCategory.DATABASES, "database");
  public static final RootEntityCategory SCHEMA =
      new RootEntityCategory(EntityCategory.SCHEMAS, "schema");
  public static final RootEntityCategory UNKNOWN =
      new RootEntityCategory(EntityCategory.UNKNOWN_CATEGORY, "");
  @Nonnull
  private final EntityCategory entityCategory;
  @Nonnull
  private final String overrideName;
}
