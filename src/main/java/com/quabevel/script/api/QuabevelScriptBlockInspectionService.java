/*
 * Checks whether a named block in a package can be published as a database table or view. The
 * result is either a target, giving the object type, name and optional schema, or a violation with
 * a kind and a message. The result interface is sealed, so a switch over its two records is
 * exhaustive.
 */
package com.quabevel.script.api;

import javax.annotation.Nullable;

public interface QuabevelScriptBlockInspectionService {

    BlockPublicationInspection inspectDbPublicationTarget(
        PackageSystem packageSystem,
        String packageName,
        String blockName
    );

    sealed interface BlockPublicationInspection
        permits DbPublicationTarget, Violation {
    }

    record DbPublicationTarget(
        DbObjectType objectType,
        String name,
        @Nullable String schema
    ) implements BlockPublicationInspection {
    }

    record Violation(
        ViolationKind kind,
        String message
    ) implements BlockPublicationInspection {
    }

    enum ViolationKind {
        PACKAGE_NOT_FOUND,
        PACKAGE_NOT_RESOLVABLE,
        BLOCK_NOT_FOUND,
        BLOCK_SOURCE_INVALID,
        BLOCK_NOT_PUBLIC,
        BLOCK_TYPE_UNSUPPORTED,
        BLOCK_NOT_DB_PUBLICATION,
        PUBLICATION_TARGET_DYNAMIC
    }

    enum DbObjectType {TABLE, VIEW}
}
