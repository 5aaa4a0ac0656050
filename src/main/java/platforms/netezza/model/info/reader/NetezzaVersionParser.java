/*
 * Turns a Netezza version string into a Version with major, minor, release and build numbers, or
 * returns the caller's fallback when the text does not match. The first match anywhere in the text
 * is used, and the full text is kept in the result.
 */
package platforms.netezza.model.info.reader;

import com.quabevel.pro.platform.commonapi.model.Version;

import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NetezzaVersionParser {
  private static final Logger log = LoggerFactory.getLogger(NetezzaVersionParser.class);

  private static final Pattern VERSION_PATTERN =
      Pattern.compile("(?<major>[\\d]+)\\.(?<minor>[\\d]+)(\\.(?<release>[\\d]+))\\.(?:[\\d]+)? \\[Build (?<build>[\\d]+)\\]");

  private static final String GROUP_MAJOR = "major";
  private static final String GROUP_MINOR = "minor";
  private static final String GROUP_RELEASE = "release";
  private static final String GROUP_BUILD = "build";

  private NetezzaVersionParser() {
  }

  public static Version parseVersion(String text, Supplier<Version> fallBackValue) {
    Matcher matcher = VERSION_PATTERN.matcher(text);
    final Version result;
    // find allows text before and after the match, so a version embedded in a longer banner still
    // parses.
    if (matcher.find()) {
      final int major = Integer.parseInt(matcher.group(GROUP_MAJOR));
      final int minor = Integer.parseInt(matcher.group(GROUP_MINOR));
      final int release = Integer.parseInt(matcher.group(GROUP_RELEASE));
      // A digit run too long for an int makes parseInt throw, and the fallback is not used in that
      // case.
      final int build = Integer.parseInt(matcher.group(GROUP_BUILD));
      result = new Version(text, major, minor, release, build);
    } else {
      // The fallback supplier is called only when no match is found, and an error is logged first.
      log.error(Messages.getVersionParsingFailureMessage(text));
      result = fallBackValue.get();
    }
    return result;
  }

}
