package com.quabevel.amppersonal.rest.cmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * gen-key prints a new database encryption key on its own line between the marker lines.
 */
class GenerateEncryptionKeyCommandTest {

    private static String runGenKey() throws Exception {
        final PrintStream stdout = System.out;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            new GenerateEncryptionKeyCommand().run(null, null);
        } finally {
            System.setOut(stdout);
        }
        final List<String> lines = out.toString(StandardCharsets.UTF_8).lines().toList();
        final int marker = lines.indexOf("================== ENCRYPTION KEY IS ON THE NEXT LINE ==================");
        assertEquals("================== ENCRYPTION KEY ON THE PREVIOUS LINE =================", lines.get(marker + 2));
        return lines.get(marker + 1);
    }

    @Test
    void printsANewKeyEachTime() throws Exception {
        final String key = runGenKey();
        assertEquals(32, Base64.getUrlDecoder().decode(key).length);
        assertNotEquals(key, runGenKey());
    }
}
