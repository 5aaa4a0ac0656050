/*
 * Builds message text for the reader package, such as reporting an unparsable version string.
 */
package platforms.netezza.model.info.reader;

final class Messages {
    private Messages() {
    }

    public static String getVersionParsingFailureMessage(String versionText) {
        return String.format("Failed to parse version out of the following version text: %s", versionText);
    }
}
