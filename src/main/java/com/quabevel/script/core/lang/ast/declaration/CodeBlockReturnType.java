/*
 * Lists the return types a code block may declare, each tied to the exact text used in source. It
 * keeps a lookup from that text back to the constant.
 */
package com.quabevel.script.core.lang.ast.declaration;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public enum CodeBlockReturnType {

    RECORDSET("recordset"),

    VOID("void");

    /**
     * Built once when the class loads; toUnmodifiableMap would fail there if two constants shared
     * an image.
     */
    private static final Map<String, CodeBlockReturnType> valuesMap = Arrays.stream(values())
            .collect(Collectors.toUnmodifiableMap(op -> op.image, v -> v));

    private final String image;

    CodeBlockReturnType(final String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    /**
     * Matching is exact and case-sensitive: "recordset" gives RECORDSET, while "RECORDSET" or an
     * unknown word gives an empty Optional.
     */
    public static Optional<CodeBlockReturnType> find(String val) {
        return Optional.ofNullable(valuesMap.get(val));
    }

    /**
     * Returns the images in declaration order, here ["recordset", "void"].
     */
    public static List<String> images() {
        return Arrays.stream(values()).map(CodeBlockReturnType::getImage).toList();
    }
}
