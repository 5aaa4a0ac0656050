/*
 * Describes a Netezza group: the shared header plus owner, creation time, two priority strings and
 * a resource percentage, all fixed at construction. The member list is the one mutable part and is
 * filled in later through its setter.
 */
package platforms.netezza.model.info.security;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.sql.Timestamp;
import java.util.List;

public class NetezzaGroupInfo extends BaseEntityWithIdInfo {

  private final DbObjectName owner;
  private final Timestamp createdDate;
  private final String defPriority;
  private final String maxPriority;
  private final String groupResourcePercent;

  /**
   * Not final and not set by the constructor: it is null until setUsers is called, so readers must
   * handle a missing list.
   */
  private List<DbObjectName> users;

  public NetezzaGroupInfo(final EntityWithIdHeader header,
                          final DbObjectName owner,
                          final Timestamp createdDate,
                          final String defPriority,
                          final String maxPriority,
                          final String groupResourcePercent) {
    super(header);

    this.owner = owner;
    // Timestamp is mutable, so the constructor keeps its own clone; a null input stays null rather
    // than failing on clone.
    this.createdDate = createdDate == null ? null : (Timestamp) createdDate.clone();
    this.defPriority = defPriority;
    this.maxPriority = maxPriority;
    this.groupResourcePercent = groupResourcePercent;
  }

  public DbObjectName getOwner() {
    return owner;
  }

  /**
   * Returns the stored clone itself, not a fresh copy.
   */
  public Timestamp getCreatedDate() {
    return createdDate;
  }

  public String getDefPriority() {
    return defPriority;
  }

  public String getMaxPriority() {
    return maxPriority;
  }

  public String getGroupResourcePercent() {
    return groupResourcePercent;
  }

  public List<DbObjectName> getUsers() {
    return users;
  }

  /**
   * Stores the given reference as is, with no copy and no null check.
   */
  public void setUsers(final List<DbObjectName> users) {
    this.users = users;
  }
}
