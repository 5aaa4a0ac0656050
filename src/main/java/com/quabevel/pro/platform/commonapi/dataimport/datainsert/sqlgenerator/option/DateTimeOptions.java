/*
 * Holds the optional date and date-time format strings used for generated queries. A format counts
 * as empty when CommonStringUtils.isBlank reports it blank, and each Filled check is the plain
 * negation of its Empty check. The default instance has both formats null.
 */
package com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option;

import com.quabevel.pro.common.utils.CommonStringUtils;

public record DateTimeOptions(String dateFormat, String dateTimeFormat) {
    public static DateTimeOptions getDefaultDateAndTimeOptions() {
        return new DateTimeOptions(null, null);
    }

    public boolean isEmpty() {
        return isDateFormatEmpty() && isDateTimeFormatEmpty();
    }

    public boolean isDateFormatEmpty() {
        return CommonStringUtils.isBlank(this.dateFormat);
    }

    public boolean isDateFormatFilled() {
        return !isDateFormatEmpty();
    }

    public boolean isDateTimeFormatEmpty() {
        return CommonStringUtils.isBlank(this.dateTimeFormat);
    }

    public boolean isDateTimeFormatFilled() {
        return !isDateTimeFormatEmpty();
    }

    @Override
    public String toString() {
        // A blank format goes into the join as an empty string rather than as a labelled entry.
        return CommonStringUtils.joinIfNotBlank(", ", new String[]{
                CommonStringUtils.isBlank(this.dateFormat) ? "" : "Date=%s".formatted(this.dateFormat),
                CommonStringUtils.isBlank(this.dateTimeFormat) ? "" : "Date and time=%s".formatted(this.dateTimeFormat)});
    }
}
