/*
 * Wraps a script and its overrides together with a flag saying whether the script can be executed.
 */
package com.quabevel.pro.platform.api.dbtree.action;

import com.quabevel.pro.platform.core.dbtree.action.ScriptWithOverrides;

public record GeneratedSqlScript(ScriptWithOverrides scriptWithOverrides, boolean executable) {
}
