/*
 * Registers a gen-key command that gets a new database encryption password from SecurityUtil. It
 * prints the password to standard output between banner lines, with a red warning that the data is
 * lost without it.
 */
package com.quabevel.amppersonal.rest.cmd;

import com.quabevel.amppersonal.rest.util.SecurityUtil;

import io.dropwizard.core.cli.Command;
import io.dropwizard.core.setup.Bootstrap;

import net.sourceforge.argparse4j.inf.Namespace;
import net.sourceforge.argparse4j.inf.Subparser;

public class GenerateEncryptionKeyCommand extends Command {

    /**
     * ANSI escape sequences; terminals that do not interpret them show the raw codes around the
     * warning.
     */
    private static final String ANSI_RESET = "\u001B[0m";
    private static final String ANSI_RED = "\u001B[31m";
    public GenerateEncryptionKeyCommand() {
        super("gen-key", "Generates key that can be used for application database encryption");
    }

    /**
     * Nothing is registered, so the command accepts no options.
     */
    @Override
    public void configure(final Subparser subparser) {

    }

    @Override
    public void run(final Bootstrap<?> bootstrap, final Namespace namespace) throws Exception {
        final var key = SecurityUtil.generateEncryptionPassword();
        System.out.println("****************** ENCRYPTION KEY NOTE *****************");
        System.out.println("THIS IS A ONE TIME OPERATION. PLEASE STORE THIS KEY TO SECURE LOCATION.");
        System.out.println(ANSI_RED + "PLEASE NOTE!!! ONCE KEY IS LOST - ALL CATALOG, HISTORY, USERS DATA IS ALSO LOST" + ANSI_RESET);
        System.out.println("================== ENCRYPTION KEY IS ON THE NEXT LINE ==================");
        // The key is alone on its own line so it can be copied without the banners.
        System.out.println(key);
        System.out.println("================== ENCRYPTION KEY ON THE PREVIOUS LINE =================");
    }
}
