/*
 * Holds the properties of one Netezza user. All ten values are supplied through a single annotated
 * constructor and read back through getters. No setters exist, so an instance does not change
 * after construction. The boxed Boolean and Integer fields allow a value to be absent as null
 * rather than forcing false or zero.
 */
package platforms.netezza.model.info.security;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.beans.ConstructorProperties;
import java.sql.Timestamp;

public class NetezzaUserInfo {
  private String id;
  private DbObjectName username;
  private DbObjectName owner;
  private Timestamp validUntil;
  private Timestamp createDate;
  private Boolean accountLocked;
  private String defPriority;
  private String maxPriority;
  private Integer resourceGroupId;
  private DbObjectName resourceGroupName;

  /**
   * The java.beans ConstructorProperties annotation names each constructor parameter, in order, so
   * bean-aware tools can map properties by name onto this constructor; the names must stay in the
   * same order as the parameters, or values land in the wrong fields.
   */
  @ConstructorProperties({"id", "username", "owner", "validUntil", "createDate", "accountLocked", "defPriority", "maxPriority", "resourceGroupId", "resourceGroupName"})
  public NetezzaUserInfo(
      final String id,
      final DbObjectName username,
      final DbObjectName owner,
      final Timestamp validUntil,
      final Timestamp createDate,
      final Boolean accountLocked,
      final String defPriority,
      final String maxPriority,
      final Integer resourceGroupId,
      final DbObjectName resourceGroupName) {
    this.id = id;
    this.username = username;
    this.owner = owner;
    this.validUntil = validUntil;
    this.createDate = createDate;
    this.accountLocked = accountLocked;
    this.defPriority = defPriority;
    this.maxPriority = maxPriority;
    this.resourceGroupId = resourceGroupId;
    this.resourceGroupName = resourceGroupName;
  }

  public String getId() {
    return id;
  }

  public DbObjectName getUsername() {
    return username;
  }

  public DbObjectName getOwner() {
    return owner;
  }

  public Timestamp getValidUntil() {
    return validUntil;
  }

  public Timestamp getCreateDate() {
    return createDate;
  }

  public Boolean getAccountLocked() {
    return accountLocked;
  }

  public String getDefPriority() {
    return defPriority;
  }

  public String getMaxPriority() {
    return maxPriority;
  }

  public Integer getResourceGroupId() {
    return resourceGroupId;
  }

  public DbObjectName getResourceGroupName() {
    return resourceGroupName;
  }
}
