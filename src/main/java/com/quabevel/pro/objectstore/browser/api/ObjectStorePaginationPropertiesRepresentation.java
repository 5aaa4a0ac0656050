/*
 * Pagination parameters with integer start and end plus an optional startAfter marker. Only
 * getters exist.
 */
package com.quabevel.pro.objectstore.browser.api;

import java.beans.ConstructorProperties;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@AllArgsConstructor(onConstructor_ = @ConstructorProperties({"start", "end", "startAfter"}))
@NoArgsConstructor
@Getter
public class ObjectStorePaginationPropertiesRepresentation {
    // The no-args constructor leaves start and end at 0 and startAfter null.
    private int start;
    private int end;

    @Nullable
    private String startAfter;
}
