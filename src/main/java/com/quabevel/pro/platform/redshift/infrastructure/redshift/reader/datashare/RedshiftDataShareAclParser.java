/*
 * Parses a Redshift datashare ACL string into grants grouped first by grantee kind and then by
 * grantee name. parseGrants splits the ACL on '/' and hands each segment to parseGrant. parseGrant
 * reads the grantee kind and name from the text left of the last '=' and passes the text right of
 * it to parsePrivilegeList. All segments add to one shared result map, and a segment that yields
 * no privileges leaves no entry.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.datashare;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.redshift.core.model.datashare.grant.RedshiftDataShareGrant;
import com.quabevel.pro.platform.redshift.core.model.datashare.grant.RedshiftDataSharePrivilege;
import com.quabevel.pro.platform.redshift.core.model.datashare.grant.RedshiftGranteeKind;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RedshiftDataShareAclParser {

  private static final String DELIMITER_GRANT = "/";
  private static final String DELIMITER_PRIVILEGE = "=";

  private static final String SEPARATOR_OWNER_GROUP = "~group ";
  private static final String SEPARATOR_NO_OWNER_GROUP = "group ";
  private static final Character SEPARATOR_GRANTEE = '~';
  private static final Character WITH_GRANT_OPTION = '*';

  private RedshiftDataShareAclParser() {}

  /**
   * A blank ACL returns an immutable empty map. Otherwise the outer map is a mutable HashMap, and
   * each inner map keeps grantees in the order they first appear.
   */
  public static Map<RedshiftGranteeKind, Map<DbObjectName, List<RedshiftDataShareGrant>>> parseGrants(
      String acl, SqlQuoter quoter) {
    if (CommonStringUtils.isBlank(acl)) {
      return Map.of();
    }
    Map<RedshiftGranteeKind, Map<DbObjectName, List<RedshiftDataShareGrant>>> grants =
        new HashMap<>();
    for (String grant : acl.split(DELIMITER_GRANT)) {
      parseGrant(grant, grants, quoter);
    }
    return grants;
  }

  private static void parseGrant(
      String grant,
      Map<RedshiftGranteeKind, Map<DbObjectName, List<RedshiftDataShareGrant>>> grants,
      SqlQuoter quoter) {
    int privDelimPos = grant.lastIndexOf(DELIMITER_PRIVILEGE);
    if (privDelimPos == -1) {
      // Entries without a privilege delimiter are skipped.
      return;
    }
    // The "~group " form is tried first so that the name starts after the whole separator. For
    // example, "~group sales=..." matches at position 0 and gives the name "sales". Without the
    // tilde, "group sales=..." is matched by the second lookup instead.
    String groupSeparator = SEPARATOR_OWNER_GROUP;
    int groupSeparatorPos = grant.indexOf(groupSeparator);
    if (groupSeparatorPos == -1) {
      groupSeparator = SEPARATOR_NO_OWNER_GROUP;
      groupSeparatorPos = grant.indexOf(groupSeparator);
    }
    RedshiftGranteeKind kind;
    String name;
    if (groupSeparatorPos != -1) {
      kind = RedshiftGranteeKind.GROUP;
      name = grant.substring(groupSeparatorPos + groupSeparator.length(), privDelimPos);
    } else {
      // A '~' directly before '=' means PUBLIC, which has no name. For a user, "~bob=..." gives
      // "bob" from after the first '~'. "bob=..." has no '~', so indexOf returns -1, the name
      // starts at 0, and it is again "bob".
      if ((privDelimPos > 0) && (grant.charAt(privDelimPos - 1) == SEPARATOR_GRANTEE)) {
        kind = RedshiftGranteeKind.PUBLIC;
        name = "";
      } else {
        int granteeSeparatorPos = grant.indexOf(SEPARATOR_GRANTEE);
        kind = RedshiftGranteeKind.USER;
        name = grant.substring(granteeSeparatorPos + 1, privDelimPos);
      }
    }

    // If a later segment has the same kind and name, its list replaces the earlier one. In a
    // LinkedHashMap that replacement keeps the entry's original position.
    List<RedshiftDataShareGrant> grantList = parsePrivilegeList(grant.substring(privDelimPos + 1));
    if (!grantList.isEmpty()) {
      grants
          .computeIfAbsent(kind, k -> new LinkedHashMap<>())
          .put(new DbObjectName(name, quoter.unquoteIdentifierIfQuoted(name)), grantList);
    }
  }

  /**
   * Each character becomes one grant. When the next character is '*', that grant carries the grant
   * option, and the '*' is consumed so it is never read as a privilege. For a list of the form
   * P*Q, index 0 gives P with the option, index 2 gives Q without it, and the result is then
   * sorted by privilege regardless of ACL order.
   */
  private static List<RedshiftDataShareGrant> parsePrivilegeList(String privileges) {
    ArrayList<RedshiftDataShareGrant> result = new ArrayList<>();
    for (int i = 0; i < privileges.length(); ++i) {
      RedshiftDataSharePrivilege privilege =
          RedshiftDataSharePrivilege.getExistingValue(privileges.charAt(i));
      boolean withGrantOption =
          (i + 1 < privileges.length()) && WITH_GRANT_OPTION.equals(privileges.charAt(i + 1));
      if (withGrantOption) {
        ++i;
      }
      result.add(new RedshiftDataShareGrant(privilege, withGrantOption));
    }
    result.sort(Comparator.comparing(RedshiftDataShareGrant::getPrivilege));
    return result;
  }
}
