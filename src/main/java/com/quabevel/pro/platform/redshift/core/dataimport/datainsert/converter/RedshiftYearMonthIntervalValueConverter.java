/*
 * Writes a Period as a count of total months, such as "14 MONTH" for one year and two months; any
 * days in the Period are left out.
 */
package com.quabevel.pro.platform.redshift.core.dataimport.datainsert.converter;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.time.Period;

import javax.annotation.Nonnull;

public class RedshiftYearMonthIntervalValueConverter implements DataInsertValueConverter<Period> {
  @Override
  public Object convert(@Nonnull Period value) {
    return String.format("%s MONTH", value.toTotalMonths());
  }
}
