/*
 * Renders a recordset as a pipe-separated text table. Values are first gathered into column-major
 * string lists with the header at index zero. Each column's widest string is then measured, and
 * the table is written row by row with every cell right-padded to that width. A null recordset is
 * rejected, and a recordset with no rows yields an empty string.
 */
package com.quabevel.script.core.lang.execute.test;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.Recordset;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class RecordsetTextFormatterImpl implements RecordsetTextFormatter {
    @Override
    public String formatDataIntoText(Recordset recordset) {
        if (recordset == null) {
            throw new QuabevelScriptException("No recordset was provided");
        }
        // With no rows, even the header line is omitted.
        if (recordset.rows().isEmpty()) {
            return "";
        }

        int numOfRows = recordset.rows().size();
        int numOfColumns = recordset.columns().size();
        List<List<String>> values = new ArrayList<>();

        recordset.columns()
                .stream()
                .forEachOrdered(column -> {
                    // Seeding each column list with its name makes index 0 the header and index
                    // r+1 data row r.
                    values.add(Lists.newArrayList(column.name()));
                });

        for (int colIdx = 0; colIdx < numOfColumns; ++colIdx) {
            for (int rowIdx = 0; rowIdx < numOfRows; rowIdx++) {
                var value = recordset.rows()
                        .get(rowIdx)
                        .getByIndex(colIdx)
                        .orElse("NULL");
                values
                        .get(colIdx)
                        .add(value.toString());
            }
        }

        // Widths include the header, so a column named "id" holding "7" and "1234" is padded to 4.
        List<Integer> columnMaxSizes = values.stream()
                .map(column -> column.stream()
                        .map(String::length)
                        .reduce(Math::max)
                        .orElse(0)
                )
                .toList();

        StringBuilder sb = new StringBuilder();
        // The extra iteration emits the header line. Every cell, including the last, is followed
        // by " | ", and every line ends with a newline.
        for (int rowIdx = 0; rowIdx < numOfRows + 1; ++rowIdx) {
            for (int colIdx = 0; colIdx < numOfColumns; colIdx++) {
                String currentValues = values.get(colIdx).get(rowIdx);
                sb.append(CommonStringUtils.padRightToLength(currentValues, ' ', columnMaxSizes.get(colIdx))).append(" | ");
            }
            sb.append('\n');
        }

        return sb.toString();
    }
}
