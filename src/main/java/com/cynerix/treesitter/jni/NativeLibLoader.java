/*
 * Loads the native "csl" library once, in this class's static initializer, from the folder named
 * by the JVM system property nativeDir. Other classes call loadTreeSitter before their native
 * methods so that this initialization runs first.
 */
package com.cynerix.treesitter.jni;

import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NativeLibLoader {

    private static final Logger log = LoggerFactory.getLogger(NativeLibLoader.class);

    public static final String NATIVE_DIR_ENVVAR = "nativeDir";
    /**
     * Platform-specific file name from System.mapLibraryName, for example libcsl.so on Linux or
     * csl.dll on Windows.
     */
    private static final String CSL_LIB = System.mapLibraryName("csl");

    private NativeLibLoader() {
    }

    static {
        // Read with System.getProperty, so it is given as a -DnativeDir=... JVM option. A missing
        // property, a path that does not exist and a path that is not a directory each throw
        // UnsatisfiedLinkError with their own message.
        String nativeFolder = System.getProperty(NATIVE_DIR_ENVVAR);
        String msg = "Error while loading the library: '" + CSL_LIB + "'.";

        if (nativeFolder == null) {
            msg += " Please provide environment variable with native libraries folder for this build: '" + NATIVE_DIR_ENVVAR + "'.";
            throw new UnsatisfiedLinkError(msg);
        }
        Path nativeFolderPath = Path.of(nativeFolder);

        if (!Files.exists(nativeFolderPath)) {
            msg += " The path to native folder doesn't exist: '" + nativeFolderPath + "'. Please provide correct '" + NATIVE_DIR_ENVVAR + "' environmental variable for this build.";
            throw new UnsatisfiedLinkError(msg);
        }
        if (!Files.isDirectory(nativeFolderPath)) {
            msg += " The path to native is not actually a folder: '" + nativeFolderPath + "'. Please provide correct '" + NATIVE_DIR_ENVVAR + "' environmental variable for this build.";
            throw new UnsatisfiedLinkError(msg);
        }

        String cslPath = nativeFolderPath.resolve(CSL_LIB).toString();
        System.load(cslPath);
        log.info("Successfully loaded '{}' library!", cslPath);
    }

    /**
     * The body is empty; the call only forces class initialization. If the static block failed,
     * the first call rethrows its UnsatisfiedLinkError and later calls get NoClassDefFoundError.
     */
    public static void loadTreeSitter() {
        // Verify that the static block is successfully executed
    }
}
