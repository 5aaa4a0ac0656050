/*
 * Holds two required quoters side by side: one for identifiers typed by users and one for the
 * platform's own SQL.
 */
package com.quabevel.pro.platform.commonapi.identifier;

import java.beans.ConstructorProperties;

import javax.annotation.Nonnull;

public class SqlQuoterContainer {
    @Nonnull
    private final SqlQuoter userInputSqlQuoter;
    @Nonnull
    private final SqlQuoter platformSqlQuoter;

    /**
     * The listed names let bean tooling match constructor arguments to these properties by name.
     */
    @ConstructorProperties({"userInputSqlQuoter", "platformSqlQuoter"})
    public SqlQuoterContainer(@Nonnull final SqlQuoter userInputSqlQuoter, @Nonnull final SqlQuoter platformSqlQuoter) {
        // Nulls are rejected at construction, so the getters can promise non-null values.
        if (userInputSqlQuoter == null) {
            throw new NullPointerException("userInputSqlQuoter is marked non-null but is null");
        }
        if (platformSqlQuoter == null) {
            throw new NullPointerException("platformSqlQuoter is marked non-null but is null");
        }
        this.userInputSqlQuoter = userInputSqlQuoter;
        this.platformSqlQuoter = platformSqlQuoter;
    }

    @Nonnull
    public SqlQuoter getUserInputSqlQuoter() {
        return userInputSqlQuoter;
    }

    @Nonnull
    public SqlQuoter getPlatformSqlQuoter() {
        return platformSqlQuoter;
    }
}
