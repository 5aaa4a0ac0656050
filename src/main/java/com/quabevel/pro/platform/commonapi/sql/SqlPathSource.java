package com.quabevel.pro.platform.commonapi.sql;

import com.quabevel.pro.common.utils.CommonStringUtils;

import javax.annotation.Nullable;

/**
 * Implemented by classes that can expose parts of the SQL path of an object.
 */
public interface SqlPathSource extends NameSource {
    /**
     * Creates a new SqlPathSource object.
     * @param prefix prefix
     * @param name name
     * @return SQL path source
     */
    static SqlPathSource create(@Nullable String prefix, String name) {
        // Anonymous implementation that returns exactly the values given, with no copying or
        // validation; the prefix may be null.
        return new SqlPathSource() {
            @Override
            public String getSqlPrefix() {
                return prefix;
            }

            @Override
            public String getName() {
                return name;
            }
        };
    }

    /**
     * Returns the joined SQL prefix of the object.
     * For example `schema.db`
     *
     * @return SQL prefix
     */
    String getSqlPrefix();

    /**
     * Returns the joined SQL path of the object.
     * For example `schema.db.name`.
     *
     * @return SQL path
     */
    default String getSqlPath() {
        // Blank parts are skipped, so a blank prefix yields just the name rather than a leading
        // dot, e.g. prefix "schema.db" and name "t" give "schema.db.t".
        return CommonStringUtils.joinIfNotBlank(".", getSqlPrefix(), getName());
    }

}
