/*
 * Holds the name and optional description that identify a database entity, and formats them for
 * display. All constructors end in the DbObjectName-plus-description one, so every stored
 * description first passes through ValueUtils.normalizeField. Lombok @Data adds getters, setters,
 * equals and hashCode over both fields.
 */
package com.quabevel.amp.platformplugin.model.info.base;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Data;
import lombok.Setter;

@Data
public class EntityHeader {
  public static final EntityHeader EMPTY_HEADER = new EntityHeader("");

  @Setter private DbObjectName dbObjectName;
  @Setter private String description;

  public EntityHeader(final String name) {
    // The one string serves as both the name and the unquoted name, with no description.
    this(name, name, null);
  }

  public EntityHeader(final String name, final String unquotedName) {
    this(new DbObjectName(name, unquotedName));
  }

  public EntityHeader(DbObjectName dbObjectName) {
    this(dbObjectName, null);
  }

  public EntityHeader(final DbObjectName dbObjectName, final String description) {
    this.dbObjectName = dbObjectName;
    this.description = ValueUtils.normalizeField(description);
  }

  public EntityHeader(final String name, final String unquotedName, final String description) {
    this(new DbObjectName(name, unquotedName), description);
  }

  public EntityHeader(EntityHeader header) {
    this(header.getDbObjectName(), header.getDescription());
  }

  public String getName() {
    return dbObjectName.getName();
  }

  public String getUnquotedName() {
    return dbObjectName.getUnquotedName();
  }

  @Override
  public String toString() {
    // A blank description adds nothing; a description of "sales" appends " (sales)" after the
    // name's string form.
    String extra =
        CommonStringUtils.isBlank(description)
            ? ""
            : String.format(" (%s)", description);
    return String.format("%s%s", dbObjectName.toString(), extra);
  }

  public void refresh(EntityHeader newHeader) {
    // Takes the other header's references as they are, without passing the description through
    // normalizeField again.
    dbObjectName = newHeader.getDbObjectName();
    description = newHeader.getDescription();
  }

  public EntityHeader copy() {
    return new EntityHeader(this);
  }

}
