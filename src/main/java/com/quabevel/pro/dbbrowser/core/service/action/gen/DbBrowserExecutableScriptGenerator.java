/*
 * Declares a single-method contract that turns a platform instance, a list of numeric ids and an
 * SQL kind into a list of executable scripts, each carrying its overrides, so a lambda or method
 * reference can implement it.
 */
package com.quabevel.pro.dbbrowser.core.service.action.gen;

import com.quabevel.pro.platform.api.dbtree.action.ExecutableScriptWithOverrides;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import java.util.List;

/**
 * DB Browser interface to generate executable scripts for the given entities
 */
@FunctionalInterface
public interface DbBrowserExecutableScriptGenerator {

    List<ExecutableScriptWithOverrides> generateScript(PlatformInstance platformInstance,
                                                       List<Long> idList,
                                                       SqlKind sqlKind);

}
