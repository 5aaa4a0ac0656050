/*
 * Tests TeradataDataInsert.readPrimaryIndex, which takes the table editor's slot map and the
 * staged schema and returns the index columns. Slots are read by number rather than by map order,
 * and blank slots are skipped. Names are matched to the schema without regard to case but returned
 * as typed. An unknown or repeated column raises DataInsertException.
 */
package com.quabevel.pro.platform.teradata.core.dataimport.datainsert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertException;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The primary index of the table a Teradata data insert creates, read from the table editor's slots
 * primary_index_1 to primary_index_6 (data_insert_table_editor_definition.json).
 */
class TeradataPrimaryIndexTest {
    private static final PlatformTypeRepresentation INTEGER =
            new PlatformTypeRepresentation("INTEGER", false, false, List.of(), List.of());
    /**
     * The staged schema: two INTEGER fields, ID not nullable and QTY nullable. The tests name them
     * in other cases.
     */
    private static final List<PlatformFieldRepresentation> SCHEMA = List.of(
            new PlatformFieldRepresentation(0, "ID", INTEGER, null, null, false),
            new PlatformFieldRepresentation(1, "QTY", INTEGER, null, null, true));

    @Test
    void slotsGiveTheIndexColumnsInSlotOrder() {
        // Map.of has no order, so QTY from slot 1 coming first shows the slots are sorted. Slot 2
        // holds only a space and is dropped.
        final List<DbObjectName> index = TeradataDataInsert.readPrimaryIndex(
                Map.of("primary_index_3", "id", "primary_index_1", "QTY", "primary_index_2", " "), SCHEMA);

        // id keeps the slot's lower case, though the schema spells it ID.
        assertEquals(List.of("QTY", "id"), index.stream().map(DbObjectName::getName).toList());
    }

    @Test
    void aColumnNotInTheDataOrNamedTwiceIsRefused() {
        // PRICE is not a field of SCHEMA, so the lookup fails before any index is built.
        final DataInsertException unknown = assertThrows(DataInsertException.class,
                () -> TeradataDataInsert.readPrimaryIndex(Map.of("primary_index_1", "PRICE"), SCHEMA));
        assertTrue(unknown.getMessage().contains("'PRICE' is not in the staged schema"), unknown.getMessage());
        // ID and id name the same column, so the duplicate check also ignores case.
        final DataInsertException twice = assertThrows(DataInsertException.class,
                () -> TeradataDataInsert.readPrimaryIndex(Map.of("primary_index_1", "ID", "primary_index_2", "id"),
                        SCHEMA));
        assertTrue(twice.getMessage().contains("listed more than once"), twice.getMessage());
    }
}
