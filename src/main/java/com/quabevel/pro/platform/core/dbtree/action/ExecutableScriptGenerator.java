package com.quabevel.pro.platform.core.dbtree.action;

import com.quabevel.pro.platform.api.dbtree.action.ExecutableScriptWithOverrides;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import java.util.List;

/**
 * Represents SQL script generator from DbObjectFQN
 * */
@FunctionalInterface
public interface ExecutableScriptGenerator {

    /**
     * Returns sql script wrapped as {@link ExecutableScriptWithOverrides}
     * object with fqn that provides this script
     * */
    List<ExecutableScriptWithOverrides> generateScript(PlatformInstance platformInstance, List<DbObjectFqn> fqns, SqlKind sqlKind);
}
