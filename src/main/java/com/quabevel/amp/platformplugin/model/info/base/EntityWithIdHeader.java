/*
 * Extends the entity header with a fixed string ID that is kept apart from the name and shown in
 * toString. Its copy constructor rebuilds the DbObjectName from the name and unquoted name, so a
 * copy holds a new DbObjectName rather than the source's instance, and copy returns the subclass
 * type.
 */
package com.quabevel.amp.platformplugin.model.info.base;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public class EntityWithIdHeader extends EntityHeader {
  private final String id;

  public EntityWithIdHeader(final String id, final DbObjectName dbObjectName) {
    this(id, dbObjectName, null);
  }

  public EntityWithIdHeader(final String id, final EntityHeader header) {
    super(header);
    this.id = id;
  }

  public EntityWithIdHeader(final String id, final DbObjectName dbObjectName,
      final String description) {
    super(dbObjectName, description);
    this.id = id;
  }

  public EntityWithIdHeader(final String id, final String name, final String unquotedName,
      final String description) {
    this(id, new DbObjectName(name, unquotedName), description);
  }

  public EntityWithIdHeader(final EntityWithIdHeader header) {
    this(header.getId(), header.getName(), header.getUnquotedName(), header.getDescription());
  }

  @Override
  public EntityWithIdHeader copy() {
    return new EntityWithIdHeader(this);
  }

  @Override
  public String toString() {
    // The ID part is never blank, so unlike the base header the parentheses are always printed.
    String extra =
        CommonStringUtils.joinIfNotBlank(
            ", ",
            new String[]{String.format("ID=%s", id), getDescription()});

    return String.format("%s (%s)", getDbObjectName().toString(), extra);
  }

  public String getId() {
    return id;
  }
}
