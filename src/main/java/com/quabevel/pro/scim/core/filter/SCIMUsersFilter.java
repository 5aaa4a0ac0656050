/*
 * Decides whether a user passes a SCIM filter string; the unpaged user listing uses it to filter
 * in memory.
 */
package com.quabevel.pro.scim.core.filter;

import com.quabevel.pro.scim.core.model.UserModel;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SCIMUsersFilter {
    /**
     * The greedy group runs to the last quote, and find() allows text around the match, so
     * 'userName eq "a" and x eq "b"' captures 'a" and x eq "b'.
     */
    private static final Pattern userNameEqPattern = Pattern.compile("userName\\s+eq\\s+\"(.*)\"");

    // Only the "userName eq" filter is supported; any other filter matches every user.
    public static boolean filter(UserModel user, String filter) {
        if (Objects.isNull(filter)) {
            return true;
        }

        Matcher matcher = userNameEqPattern.matcher(filter);

        if (matcher.find()) {
            String username = matcher.group(1);
            // The comparison is exact and case-sensitive.
            return user.getUsername().equals(username);
        }

        return true;
    }

    private SCIMUsersFilter() {
    }
}
