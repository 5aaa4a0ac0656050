/*
 * Operand of a filter condition with three nullable sources: literal text, a notification property
 * or a details property. Each factory sets exactly one of them and leaves the other two null.
 */
package com.quabevel.pro.activity.api.representation.filter;

import javax.annotation.Nullable;

public record Parameter(@Nullable String textValue, @Nullable String notificationProperty, @Nullable String detailsProperty) {
    public static Parameter textParameter(String textParameter) {
        return new Parameter(textParameter, null, null);
    }

    public static Parameter notificationParameter(String notificationProperty) {
        return new Parameter(null, notificationProperty, null);
    }

    public static Parameter detailsParameter(String detailsProperty) {
        return new Parameter(null, null, detailsProperty);
    }
}
