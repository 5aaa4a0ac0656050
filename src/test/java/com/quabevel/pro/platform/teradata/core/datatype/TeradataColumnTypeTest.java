/*
 * Checks the two ways a Teradata column's character set and storage format are found: split off a
 * pseudo-type name by TeradataPseudoDataTypes.decompose, or mapped from dictionary codes by
 * TeradataMetadataReaderUtil.
 */
package com.quabevel.pro.platform.teradata.core.datatype;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataColumnCharset;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataColumnStorageFormat;
import com.quabevel.pro.platform.teradata.infrastructure.reader.TeradataMetadataReaderUtil;

import org.junit.jupiter.api.Test;

class TeradataColumnTypeTest {

    @Test
    void pseudoTypeNamesSplitIntoBaseTypeCharsetAndStorageFormat() {
        final TeradataPseudoDataTypes.Decomposed unicode = TeradataPseudoDataTypes.decompose("VARCHAR CHARACTER SET UNICODE");
        assertEquals("VARCHAR", unicode.baseTypeName());
        assertEquals(TeradataColumnCharset.UNICODE, unicode.characterSet());
        // A name without STORAGE FORMAT yields null for that part.
        assertNull(unicode.storageFormat());

        final TeradataPseudoDataTypes.Decomposed bson = TeradataPseudoDataTypes.decompose("JSON STORAGE FORMAT BSON");
        assertEquals("JSON", bson.baseTypeName());
        assertEquals(TeradataColumnStorageFormat.BSON, bson.storageFormat());
    }

    @Test
    void dictionaryCodesMapToCharsetAndStorageFormat() {
        assertEquals(TeradataColumnCharset.LATIN, TeradataMetadataReaderUtil.toTeradataCharacterSet(1));
        // Code 0 gives no charset instead of an error.
        assertNull(TeradataMetadataReaderUtil.toTeradataCharacterSet(0));
        // The storage format text is trimmed and matched regardless of case.
        assertEquals(TeradataColumnStorageFormat.UBJSON, TeradataMetadataReaderUtil.toTeradataStorageFormat(" ubjson "));
        // Unlike 0, a code outside the known set throws.
        assertThrows(QuabevelRuntimeException.class, () -> TeradataMetadataReaderUtil.toTeradataCharacterSet(9));
    }
}
