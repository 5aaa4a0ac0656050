/*
 * Materializes a table as one immutable row list built at construction: the header, then one Data
 * per element of rows in iteration order, then the footer. Iteration replays that list.
 */
package com.quabevel.core.assistantai.agentv2.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rows in order: {@code DataHeader -> Data* -> DataFooter}.
 */
public final class DataTable implements Iterable<DataRow> {
    private final List<DataRow> events;

    private DataTable(DataRow.DataHeader dataHeader, Iterable<List<String>> rows, DataRow.DataFooter dataFooter) {
        var list = new ArrayList<DataRow>();
        list.add(dataHeader);
        rows.forEach(values -> list.add(new DataRow.Data(values)));
        list.add(dataFooter);
        // List.copyOf rejects nulls, so a null header or footer throws NullPointerException here.
        this.events = List.copyOf(list);
    }

    public static DataTable of(DataRow.DataHeader dataHeader, Iterable<List<String>> rows, DataRow.DataFooter dataFooter) {
        return new DataTable(dataHeader, rows, dataFooter);
    }

    @Override
    public Iterator<DataRow> iterator() {
        return events.iterator();
    }
}
