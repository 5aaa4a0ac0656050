/*
 * One source unit: its identifiers, location, and its code before and after preprocessing.
 */
package com.quabevel.script.core.lang;

import javax.annotation.Nullable;

public record SourceCode(
        String scheme,
        String id,
        String packageId,
        @Nullable
        String packagePath,
        @Nullable
        String sourceName,
        @Nullable
        String path,
        String rawCode,
        String preprocessedCode
) {

        /**
         * For example, scheme "scheme" and id "id" give "scheme/id".
         */
        public String uri() {
                return scheme + "/" + id;
        }

    /**
     * Both code fields are set to the same string.
     */
    public SourceCode withCode(String code) {
        return new SourceCode(this.scheme, this.id, this.packageId, this.packagePath, this.sourceName, this.path, code, code);
    }
}
