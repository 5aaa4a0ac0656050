/*
 * Identifies a parsed resource by scheme and id, through three sealed variants: script, package
 * and project. isEqual requires both scheme and id to match, so equal ids under different schemes
 * do not match. The script variant also carries the raw and preprocessed text.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.script.core.lang.SourceCode;

public sealed interface ResourceDescriptor {
    String scheme();
    String id();

    default boolean isEqual(SourceCode sourceCode) {
        return sourceCode.scheme().equals(scheme()) && sourceCode.id().equals(id());
    }

    record Script(String scheme, String id, String rawScript, String preprocessedScript)
            implements ResourceDescriptor {
    }

    record Package(String scheme, String id)
            implements ResourceDescriptor {
    }

    record Project(String scheme, String id)
            implements ResourceDescriptor {
    }
}
