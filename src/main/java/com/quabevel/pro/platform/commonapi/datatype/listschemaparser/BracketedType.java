/*
 * Holds the opening prefixes and closing suffix that delimit one bracketed type.
 */
package com.quabevel.pro.platform.commonapi.datatype.listschemaparser;

import java.util.List;

public record BracketedType(List<String> prefixes, String suffix) {
}
