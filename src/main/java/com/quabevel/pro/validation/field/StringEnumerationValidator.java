/*
 * Bean Validation check that a string names a constant of the enum class set on a
 * StringEnumeration annotation. The value is upper-cased and compared against the constant names,
 * and the validator reports its own messages in place of the default one.
 */
package com.quabevel.pro.validation.field;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class StringEnumerationValidator
    implements ConstraintValidator<StringEnumeration, String> {

    private List<String> enumValues;
    private boolean nullable;

    @Override
    public void initialize(StringEnumeration stringEnumeration) {
        var enumSelected = stringEnumeration.enumClass();
        // The names are sorted so the list printed in error messages is alphabetical, for example
        // [GREEN, RED].
        enumValues = Stream.of(enumSelected.getEnumConstants()).map(Enum::name).sorted().collect(Collectors.toList());
        this.nullable = stringEnumeration.nullable();
    }

    @Override
    public boolean isValid(String value, ConstraintValidatorContext context) {
        context.disableDefaultConstraintViolation();

        // Only a nullable field accepts null. Blank text is rejected in both modes, each with its
        // own message.
        if (nullable) {
            if (value == null) {
                return true;
            }
            if (value.isBlank()) {
                addViolation("Value must be null or not blank", context);
                return false;
            }
        }

        // Upper-casing lets "red" match RED, but a constant whose name contains lower-case letters
        // can never match.
        var upperCasedValue = Optional.ofNullable(value).map(String::toUpperCase).orElse(null);

        if (!enumValues.contains(upperCasedValue)) {
            String message =
                (value == null || value.isBlank())
                    ? "Value must not be null or blank"
                    : String.format("%s is invalid. Valid values are: %s", escapeMessageTemplate(value), enumValues);

            addViolation(message, context);
            return false;
        }
        return true;
    }

    private static String escapeMessageTemplate(String text) {
        // The message is used as a template, where braces and $ would be read as expressions.
        // Backslashes are escaped first so that the escapes added afterwards are not doubled.
        return text.replace("\\", "\\\\")
            .replace("{", "\\{")
            .replace("}", "\\}")
            .replace("$", "\\$");
    }

    private static void addViolation(String errorMsg, ConstraintValidatorContext context) {
        context.buildConstraintViolationWithTemplate(errorMsg).addBeanNode().addConstraintViolation();
    }
}
