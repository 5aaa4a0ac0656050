/*
 * The SCIM user resource, built either from flat fields or from JSON. The flat constructors tag it
 * with the core User and enterprise extension schemas. They wrap plain strings into e-mail, role,
 * name and enterprise objects. The JSON creator takes those nested objects as given. Every list is
 * stored as an unmodifiable copy. The id alone can change after construction, so the server can
 * assign one to a user it has just read.
 */
package com.quabevel.pro.scim.api.representation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SCIMUserRepresentation extends SCIMResourceRepresentation {

  private String id;

  @JsonProperty("userName")
  private final String userName;

  private final boolean active;
  private final List<SCIMEmailRepresentation> emails;
  private final SCIMNameRepresentation name;

  @JsonProperty("displayName")
  private final String displayName;

  private final List<SCIMRoleRepresentation> roles;

  /**
   * With no password the key is left out, so responses built by the password-less constructor
   * carry no password field.
   */
  @JsonInclude(JsonInclude.Include.NON_NULL) // omitted from the output when not set
  private final String password;

  /**
   * The enterprise block is read and written under the extension's URN as its JSON key, not under
   * the field name.
   */
  @JsonProperty("urn:ietf:params:scim:schemas:extension:enterprise:2.0:User")
  private final EnterpriseUserData enterpriseUserData;

  private final List<SCIMUserGroupRepresentation> groups;

  public SCIMUserRepresentation(
      String id,
      String userName,
      boolean active,
      boolean superUser,
      boolean external,
      List<String> emails,
      String givenName,
      String familyName,
      String fullName,
      List<String> roles,
      String password,
      String organization,
      String userStatus,
      List<SCIMUserGroupRepresentation> groups) {
    super(
        List.of(
            "urn:ietf:params:scim:schemas:core:2.0:User",
            "urn:ietf:params:scim:schemas:extension:enterprise:2.0:User"));
    this.id = id;
    this.userName = userName;
    this.active = active;
    // Each e-mail becomes a primary entry, so ["a@x", "b@x"] gives two entries with primary true.
    // A null emails or roles list throws NullPointerException here, unlike the JSON path.
    this.emails = emails.stream().map(email -> new SCIMEmailRepresentation(email, true)).toList();
    this.roles = roles.stream().map(SCIMRoleRepresentation::new).toList();
    // The full name fills name.fullName, name.formatted and the top-level displayName.
    this.name = new SCIMNameRepresentation(givenName, familyName, fullName, fullName);
    this.displayName = fullName;
    this.password = password;
    this.enterpriseUserData = new EnterpriseUserData(organization, superUser, userStatus, external);
    // A null groups list or a null element throws NullPointerException.
    this.groups = List.copyOf(groups);
  }

  public SCIMUserRepresentation(
      String id,
      String userName,
      boolean active,
      boolean superUser,
      boolean external,
      List<String> emails,
      String givenName,
      String familyName,
      String fullName,
      List<String> roles,
      String organisation,
      String userStatus,
      List<SCIMUserGroupRepresentation> groups) {
    // Delegates with a null password, so the password key is left out of the JSON output.
    this(
        id,
        userName,
        active,
        superUser,
        external,
        emails,
        givenName,
        familyName,
        fullName,
        roles,
        null,
        organisation,
        userStatus,
        groups);
  }

  @JsonCreator
  public SCIMUserRepresentation(
      @JsonProperty("schemas") List<String> schemas,
      @JsonProperty("id") String id,
      @JsonProperty("userName") String userName,
      @JsonProperty("active") boolean active,
      @JsonProperty("emails") List<SCIMEmailRepresentation> emails,
      @JsonProperty("name") SCIMNameRepresentation name,
      @JsonProperty("displayName") String displayName,
      @JsonProperty("roles") List<SCIMRoleRepresentation> roles,
      @JsonProperty("password") String password,
      @JsonProperty("urn:ietf:params:scim:schemas:extension:enterprise:2.0:User")
          EnterpriseUserData enterpriseUserData,
      @JsonProperty("groups") List<SCIMUserGroupRepresentation> groups) {
    // Incoming schemas must be non-null, because the superclass copies them with List.copyOf.
    super(schemas);
    this.id = id;
    this.userName = userName;
    this.active = active;
    // Missing emails, roles or groups arrays become empty lists, so the getters never return null
    // on this path.
    this.emails = Objects.isNull(emails) ? Collections.emptyList() : List.copyOf(emails);
    // Name and enterprise data stay null when their keys are absent, so readers of these two
    // getters must handle null.
    this.name = name;
    this.displayName = displayName;
    this.roles = Objects.isNull(roles) ? Collections.emptyList() : List.copyOf(roles);
    this.password = password;
    this.enterpriseUserData = enterpriseUserData;
    this.groups = Objects.isNull(groups) ? Collections.emptyList() : List.copyOf(groups);
  }

  public String getId() {
    return this.id;
  }

  public String getUserName() {
    return this.userName;
  }

  public boolean isActive() {
    return this.active;
  }

  public List<SCIMEmailRepresentation> getEmails() {
    return this.emails;
  }

  public SCIMNameRepresentation getName() {
    return this.name;
  }

  public String getDisplayName() {
    return this.displayName;
  }

  public List<SCIMRoleRepresentation> getRoles() {
    return this.roles;
  }

  public String getPassword() {
    return this.password;
  }

  public EnterpriseUserData getEnterpriseUserData() {
    return this.enterpriseUserData;
  }

  public List<SCIMUserGroupRepresentation> getGroups() {
    return this.groups;
  }

  /**
   * Includes every field and masks a set password as "****"; an unset one prints as null.
   */
  @Override
  public String toString() {
    return "SCIMUserRepresentation(id="
        + this.getId()
        + ", userName="
        + this.getUserName()
        + ", active="
        + this.isActive()
        + ", emails="
        + this.getEmails()
        + ", name="
        + this.getName()
        + ", displayName="
        + this.getDisplayName()
        + ", roles="
        + this.getRoles()
        + ", password="
        + (this.getPassword() == null ? null : "****")
        + ", enterpriseUserData="
        + this.getEnterpriseUserData()
        + ", groups="
        + this.getGroups()
        + ")";
  }

  /**
   * Lets the id be assigned after construction, which is why the id field is the only one that is
   * not final.
   */
  public void setId(final String id) {
    this.id = id;
  }
}
