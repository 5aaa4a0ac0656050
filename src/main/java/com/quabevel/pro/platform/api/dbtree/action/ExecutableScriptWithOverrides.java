/*
 * Pairs an executable SQL script with a map of named overrides and the FQNs of the objects the
 * script came from.
 */
package com.quabevel.pro.platform.api.dbtree.action;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqnResult;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;

import java.util.List;
import java.util.Map;

public record ExecutableScriptWithOverrides(ExecutableSqlScript executableScript,
                                            Map<String, Object> overrides,
                                            List<DbObjectFqn> fqns)
        implements DbObjectFqnResult {
    /**
     * Returns the fqns component itself, not a copy.
     */
    @Override
    public List<DbObjectFqn> getSourceFqns() {
        return fqns;
    }
}
