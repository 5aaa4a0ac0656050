/*
 * Turns Oracle object statuses and compile errors into display texts for the tree. Error strings
 * are produced when an object is not VALID or has ERROR-level entries. Warning maps are produced
 * only for non-INVALID objects whose entries are all warnings, so for VALID and INVALID statuses
 * the two are never both non-null. Both use the same "[prefix ]LEVEL(line:position)" label. The
 * specification/body methods compute the worst status and the missing-specification warnings and
 * messages, and combineWarnings merges the resulting maps.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.helper;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.oracle.core.dbtree.Messages;
import com.quabevel.pro.platform.oracle.core.model.OracleObjectStatus;
import com.quabevel.pro.platform.oracle.core.model.error.OracleObjectError;
import com.quabevel.pro.platform.oracle.core.model.error.OracleObjectErrorLevel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

public final class OracleErrorViewBuilderHelper {
    private OracleErrorViewBuilderHelper() {
    }

    public static String joinErrorMessages(String... messages) {
        return ValueUtils.normalizeValue(CommonStringUtils.joinIfNotBlank("\n\n", messages));
    }

    public static String getErrorMessage(OracleObjectStatus status, List<OracleObjectError> errors) {
        // The empty prefix counts as blank in prefix(), so labels start directly with the level.
        return getErrorMessage(status, "", errors);
    }

    public static String getObjectStatusMessage(String objectType, OracleObjectStatus status) {
        // Only INVALID yields a message; VALID, null or any other status yields null.
        if (status == OracleObjectStatus.INVALID) {
            return Messages.getObjectStatusInvalidMessage(objectType);
        }
        return null;
    }

    public static String getErrorMessage(OracleObjectStatus status, String prefix, List<OracleObjectError> errors) {
        // Example: VALID with one WARNING at 3:5 returns null here (getWarnings reports it), while
        // INVALID with the same entry returns "WARNING(3:5) - text"; INVALID with no entries
        // returns an empty string, not null.
        if (status == OracleObjectStatus.VALID && errors.stream().noneMatch(error -> error.level() == OracleObjectErrorLevel.ERROR)) {
            return null;
        }

        return errors
                .stream()
                .map(err -> toErrorMessage(prefix, err))
                .collect(Collectors.joining("\n\n"));
    }

    public static LinkedHashMap<String, String> getWarnings(OracleObjectStatus status, List<OracleObjectError> errors) {
        return getWarnings(status, "", errors);
    }

    public static LinkedHashMap<String, String> getWarnings(OracleObjectStatus status, String prefix,
                                                            List<OracleObjectError> errors) {
        // Null rather than an empty map signals that there is nothing to warn about.
        if (status == OracleObjectStatus.INVALID || errors.isEmpty() || errors.stream().anyMatch(error -> error.level() == OracleObjectErrorLevel.ERROR)) {
            return null;
        }

        var result = new LinkedHashMap<String, String>();
        // Entries with the same prefix, level, line and position share a key, so a later text
        // replaces an earlier one; insertion order is otherwise kept.
        errors.forEach(error -> result.put(prefix(prefix, error.level(), error.line(), error.position()), error.text()));
        return result;
    }

    public static OracleObjectStatus getTheWorstStatus(OracleObjectStatus status, OracleObjectStatus bodyStatus) {
        // A null status counts as not invalid, so two nulls give VALID.
        return (status == OracleObjectStatus.INVALID
                || bodyStatus == OracleObjectStatus.INVALID)
                ? OracleObjectStatus.INVALID
                : OracleObjectStatus.VALID;
    }

    public static LinkedHashMap<String, String> getStatusWarnings(OracleObjectStatus specificationStatus,
                                                                  OracleObjectStatus bodyStatus,
                                                                  String specificationType) {
        // Example: (null, VALID, "PACKAGE") gives {PACKAGE=NO SPECIFICATION}; if either status is
        // INVALID, getStatusErrorMessage reports the missing specification instead.
        if (specificationStatus != OracleObjectStatus.INVALID && bodyStatus != OracleObjectStatus.INVALID) {
            if (specificationStatus == null) {
                var result = new LinkedHashMap<String, String>();
                result.put(specificationType, "NO SPECIFICATION");
                return result;
            }
        }
        return null;
    }

    public static LinkedHashMap<String, String> combineWarnings(LinkedHashMap<String, String> statusWarnings,
                                                                LinkedHashMap<String, String> specificationWarnings,
                                                                LinkedHashMap<String, String> bodyWarnings) {
        // Returns null when all three are unfilled; otherwise merges status, specification and
        // body warnings in that order, with later maps overwriting equal keys.
        if (ValueUtils.isFilled(statusWarnings)
                || ValueUtils.isFilled(specificationWarnings)
                || ValueUtils.isFilled(bodyWarnings)) {
            var result = new LinkedHashMap<String, String>();
            if (ValueUtils.isFilled(statusWarnings)) {
                result.putAll(statusWarnings);
            }

            if (ValueUtils.isFilled(specificationWarnings)) {
                result.putAll(specificationWarnings);
            }

            if (ValueUtils.isFilled(bodyWarnings)) {
                result.putAll(bodyWarnings);
            }
            return result;
        }
        return null;
    }

    public static String getStatusErrorMessage(OracleObjectStatus specificationStatus,
                                               OracleObjectStatus bodyStatus,
                                               String type) {
        // The no-specification text applies only when the specification is null and the body is
        // INVALID, complementing getStatusWarnings, which covers a missing specification without
        // errors.
        var isError = specificationStatus == OracleObjectStatus.INVALID
                || bodyStatus == OracleObjectStatus.INVALID;
        return CommonStringUtils.joinIfNotBlank("\n\n",
                getObjectStatusMessage(type, specificationStatus),
                isError && specificationStatus == null ? Messages.getNoSpecification(type) : "",
                getObjectStatusMessage(Messages.getBodyType(type), bodyStatus));
    }

    private static String toErrorMessage(String prefix, OracleObjectError error) {
        return "%s - %s".formatted(prefix(prefix, error.level(), error.line(), error.position()),
                error.text());
    }

    private static String prefix(String prefix, OracleObjectErrorLevel level, int line, int position) {
        return "%s%s(%s:%s)".formatted(CommonStringUtils.isBlank(prefix) ? "" : prefix + " ",
                toUi(level), line, position);
    }

    private static String toUi(OracleObjectErrorLevel level) {
        // The switch has no default, so a new constant in the level enum will not compile until it
        // is mapped here.
        return switch (level) {
            case ERROR -> "ERROR";
            case WARNING -> "WARNING";
        };
    }
}
