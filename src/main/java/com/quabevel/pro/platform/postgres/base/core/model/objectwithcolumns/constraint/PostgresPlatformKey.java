/*
 * Postgres Key variant whose default getIsNameGenerated returns null unless an implementer
 * overrides it.
 */
package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.constraint.Key;

public interface PostgresPlatformKey extends Key {

  @Override
  default Boolean getIsNameGenerated() {
    return null;
  }

}
