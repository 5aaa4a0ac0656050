/*
 * Pairs a script string with a map of named override values.
 */
package com.quabevel.pro.platform.core.dbtree.action;

import java.util.Map;

public record ScriptWithOverrides(String script, Map<String, Object> overrides) {
}
