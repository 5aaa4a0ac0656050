/*
 * Holds two SQL strings, one named for entering a block and one for exiting it.
 */
package com.quabevel.pro.platform.commonapi.aginityscript;

public record QuabevelScriptBlockBracket(String enterSql, String exitSql) {
}
