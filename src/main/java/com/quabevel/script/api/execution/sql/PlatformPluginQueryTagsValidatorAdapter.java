/*
 * Maps a platform's query-tag validator onto this package's QueryTagsValidator, falling back to
 * QueryTagsValidator.NOOP when the platform lacks script support or supplies no validator.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptSupport;

import javax.annotation.Nullable;

public final class PlatformPluginQueryTagsValidatorAdapter {
    private PlatformPluginQueryTagsValidatorAdapter() {}

    @Nullable
    public static com.quabevel.pro.platform.commonapi.aginityscript.tag.QueryTagsValidator platformQueryTagsValidator(
            PlatformInfo pi) {
        // A null result from getQueryTagsValidator fails the instanceof test and is reported as
        // null too.
        if (pi instanceof QuabevelScriptSupport s
                && s.getQueryTagsValidator() instanceof com.quabevel.pro.platform.commonapi.aginityscript.tag.QueryTagsValidator qtv) {
            return qtv;
        } else {
            return null;
        }
    }

    public static QueryTagsValidator forPlatform(PlatformInfo pi) {
        return forPlatform(platformQueryTagsValidator(pi));
    }

    public static QueryTagsValidator forPlatform(
            @Nullable com.quabevel.pro.platform.commonapi.aginityscript.tag.QueryTagsValidator queryTagsValidator) {
        if (queryTagsValidator == null) {
            return QueryTagsValidator.NOOP;
        } else {
            // Key and value checks stay delegated to the platform validator, but both limits are
            // read once here and kept as fixed values.
            return new QueryTagsValidator(
                    queryTagsValidator::validateQueryTagKey,
                    queryTagsValidator::validateQueryTagValue,
                    queryTagsValidator.getQueryTagLimit(),
                    queryTagsValidator.getSerializedValueCharsLimit());
        }
    }
}
