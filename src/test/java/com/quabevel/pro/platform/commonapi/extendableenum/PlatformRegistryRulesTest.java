/*
 * Checks the Platform registry. Creating a Platform registers it by id. Lookup ignores case and
 * surrounding spaces. Jackson writes a platform as its id string and reads that string back as the
 * registered instance. A second id that differs only in case throws IllegalStateException, and an
 * unknown id throws IllegalArgumentException.
 */
package com.quabevel.pro.platform.commonapi.extendableenum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quabevel.pro.platform.commonapi.Platform;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

class PlatformRegistryRulesTest {

    @Test
    void platformsAreFoundByIdWhateverItsCaseAndWrittenAsTheirId() throws Exception {
        Platform platform = new Platform("Rules Test Db", "Rules Test DB");

        assertSame(platform, Platform.getExistingById(" rules test db "));
        assertEquals("\"Rules Test Db\"", new ObjectMapper().writeValueAsString(platform));
        assertSame(platform, new ObjectMapper().readValue("\"RULES TEST DB\"", Platform.class));
        assertThrows(IllegalStateException.class, () -> new Platform("RULES TEST DB", "Other"));
        assertThrows(IllegalArgumentException.class, () -> Platform.getExistingById("no such platform"));
    }
}
