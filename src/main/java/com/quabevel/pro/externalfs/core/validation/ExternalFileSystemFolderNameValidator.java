package com.quabevel.pro.externalfs.core.validation;

import com.quabevel.pro.externalfs.api.ExternalFSException;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemValidationPattern;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A utility class for validating folder names in an external file system.
 */
public final class ExternalFileSystemFolderNameValidator {

    /**
     * Validates a folder name against the provided list of validation patterns.
     *
     * @param folderName the name of the folder to validate
     * @param patterns   a list of {@link ExternalFileSystemValidationPattern} objects containing
     *                   regex patterns and associated error messages
     * @throws ExternalFSException if the folder name matches any of the provided patterns
     */
    public static void validate(String folderName, List<ExternalFileSystemValidationPattern> patterns) {
        // Patterns are checked in list order, and the first match throws, so only that pattern's
        // error is reported. An empty list accepts any name.
        patterns.forEach(pattern -> validate(folderName, pattern));
    }

    /**
     * Validates a folder name against a single validation pattern.
     *
     * @param folderName the name of the folder to validate
     * @param pattern    an {@link ExternalFileSystemValidationPattern} containing a regex pattern
     *                   and associated error message
     * @throws ExternalFSException if the folder name matches the pattern
     */
    private static void validate(String folderName, ExternalFileSystemValidationPattern pattern) {
        // The regex is compiled again on every call.
        Pattern p = Pattern.compile(pattern.getValue());
        Matcher matcher = p.matcher(folderName);
        // find() matches anywhere in the name, so a pattern describes forbidden content and need
        // not cover the whole name.
        if (matcher.find()) {
            throw ExternalFSException.folderNameValidation(folderName, pattern.getError());
        }
    }

    private ExternalFileSystemFolderNameValidator() {
    }
}
