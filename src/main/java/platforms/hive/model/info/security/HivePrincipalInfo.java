/*
 * Holds a Hive role or user with its default-role flag and an insertion-ordered set of grant
 * entries. The set is exposed through its getter and starts empty.
 */
package platforms.hive.model.info.security;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import lombok.Getter;

public class HivePrincipalInfo extends BaseEntityInfo {

  @Getter private final PrincipalType type;
  @Getter private final boolean defaultRole;
  /**
   * equals and hashCode include this set, so adding to it changes the hash of an object already
   * stored in a hash-based collection.
   */
  @Getter private final Set<HiveGrantInfo> grantedPrincipals = new LinkedHashSet<>();

  public HivePrincipalInfo(
      String name, String unquotedName, PrincipalType type, boolean defaultRole) {
    super(name, unquotedName, "");
    this.type = type;
    this.defaultRole = defaultRole;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means this never equals a HiveGrantInfo, even when the fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HivePrincipalInfo that = (HivePrincipalInfo) o;
    // The unquoted name is not compared, so two principals that differ only there are equal.
    return getName().equals(that.getName())
        && isDefaultRole() == that.isDefaultRole()
        && getType() == that.getType()
        && getGrantedPrincipals().equals(that.getGrantedPrincipals());
  }

  @Override
  public int hashCode() {
    return Objects.hash(getName(), getType(), isDefaultRole(), getGrantedPrincipals());
  }
}
