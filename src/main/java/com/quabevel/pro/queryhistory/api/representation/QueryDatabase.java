/*
 * Identifies a database by platform, server and database name, and exposes them joined as a
 * read-only JSON key, for example a/b/c.
 */
package com.quabevel.pro.queryhistory.api.representation;

import com.fasterxml.jackson.annotation.JsonProperty;

public interface QueryDatabase {
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    default String getKey() {
        return String.format("%s/%s/%s", platform(), server(), database());
    }

    String platform();
    String server();
    String database();
}
