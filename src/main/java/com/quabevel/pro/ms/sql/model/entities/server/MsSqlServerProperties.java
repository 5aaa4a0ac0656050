/*
 * Holds a fixed set of server options and answers membership queries.
 */
package com.quabevel.pro.ms.sql.model.entities.server;

import java.util.Set;

public class MsSqlServerProperties {
    private final Set<MsSqlServerOption> options;

    public MsSqlServerProperties(Set<MsSqlServerOption> options) {
        // Set.copyOf rejects null sets or elements; later caller changes aren't seen.
        this.options = Set.copyOf(options);
    }

    public boolean has(MsSqlServerOption option) {
        return options.contains(option);
    }
}
