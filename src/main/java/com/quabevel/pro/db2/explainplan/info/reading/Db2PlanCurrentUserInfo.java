package com.quabevel.pro.db2.explainplan.info.reading;

import lombok.Value;

/**
 * The current user, quoted (as a schema name) and unquoted (as the explain requester).
 */
@Value
public class Db2PlanCurrentUserInfo {
    String name;
    String unquotedName;
}
