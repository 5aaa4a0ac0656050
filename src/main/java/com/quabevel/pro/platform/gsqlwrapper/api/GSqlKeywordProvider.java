/*
 * Supplies the SQL keyword sets for one dialect. Reserved keywords, unreserved keywords and
 * keyword identifiers are read from classpath resources in a per-platform directory. Built-in
 * function names come from the gsqlparser functionChecker for the platform's vendor and version.
 * The public constructors chain down to the protected one, which copies each collection into a
 * sorted, deduplicated, unmodifiable set that the getters return directly.
 */
package com.quabevel.pro.platform.gsqlwrapper.api;

import com.quabevel.amp.platformplugin.util.KeywordsReader;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.util.functionChecker;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class GSqlKeywordProvider implements SqlKeywordProvider {

  /**
   * Must stay declared above ANSI_KEYWORD_PROVIDER: static fields initialize in order, and
   * building that provider calls fetchFunctions, which uses this pattern.
   */
  private static final Pattern SEPARATOR_PATTERN = Pattern.compile(",");
  private static final String PLATFORM_RESOURCE_DEFAULT_ROOT = "platforms/";

  /**
   * Built during class initialization, so loading this class already reads the ANSI keyword
   * resources and function list.
   */
  public static final SqlKeywordProvider ANSI_KEYWORD_PROVIDER =
          new GSqlKeywordProvider(PlatformDb.ANSI);

  private final Set<String> reservedKeywords;
  private final Set<String> unreservedKeywords;
  private final Set<String> identifiers;
  private final Set<String> builtinFunctions;

  public GSqlKeywordProvider(PlatformDb platformDb) {
    this(platformDb, getDefaultPlatformResourceDirectory(platformDb));
  }

  public GSqlKeywordProvider(PlatformDb platformDb, String platformResourceDirectory) {
    this(platformDb, platformResourceDirectory, fetchFunctions(platformDb));
  }

  public GSqlKeywordProvider(PlatformDb platformDb, Collection<String> builtinFunctions) {
    this(platformDb, getDefaultPlatformResourceDirectory(platformDb), builtinFunctions);
  }

  public GSqlKeywordProvider(PlatformDb platformDb,
                             String platformResourceDirectory, Collection<String> builtinFunctions) {
    this(readKeyWords(platformResourceDirectory, "reserved"),
            readKeyWords(platformResourceDirectory, "unreserved"),
            readKeyWords(platformResourceDirectory, "identifiers"), builtinFunctions);
  }

  protected GSqlKeywordProvider(Collection<String> reservedKeywords,
                                Collection<String> unreservedKeywords,
                                Collection<String> identifiers,
                                Collection<String> builtinFunctions) {
    // TreeSet sorts by natural String order, drops duplicates and throws on a null element; the
    // unmodifiable wrapper stops callers from changing the set.
    this.reservedKeywords = Collections.unmodifiableSet(new TreeSet<>(reservedKeywords));
    this.unreservedKeywords = Collections.unmodifiableSet(new TreeSet<>(unreservedKeywords));
    this.identifiers = Collections.unmodifiableSet(new TreeSet<>(identifiers));
    this.builtinFunctions = Collections.unmodifiableSet(new TreeSet<>(builtinFunctions));
  }

  protected static Set<String> fetchFunctions(PlatformDb platformDb) {
    final EDbVendor db = platformDb.getDb();
    final String version = platformDb.getVersion();
    // A vendor and version pair unknown to functionChecker gives an empty set rather than an
    // error.
    if (functionChecker.containsDbVersion(db, version)) {
      // Splitting "a,,b" yields "a", "", "b"; the filter drops the empty entry and the set removes
      // repeats.
      return Stream.of(SEPARATOR_PATTERN.split(functionChecker.getBuiltInFunctionList(db, version)))
              .filter(v -> !v.isEmpty())
              .collect(Collectors.toSet());
    }
    return Set.of();
  }

  protected static List<String> readKeyWords(String platformResourceDirectory, String resource) {
    // For directory "platforms/ansi/" and resource "reserved" this reads
    // "platforms/ansi/reserved".
    return KeywordsReader.read(appendNameToDirectory(platformResourceDirectory, resource));
  }

  /**
   * Identify is the given keyword is identifier.
   *
   * @param text identifier name
   * @return true if the text is keyword identifier
   */
  @Override
  public boolean isKeywordIdentifier(final String text) {
    // The lookup upper-cases with Locale.ENGLISH, so it ignores the caller's case only for entries
    // stored in upper case. The default locale, such as Turkish dotted i, cannot change the
    // result, and null text throws.
    return identifiers.contains(text.toUpperCase(Locale.ENGLISH));
  }

  @Override
  public Set<String> getReservedKeywords() {
    return reservedKeywords;
  }

  @Override
  public Set<String> getUnReservedKeywords() {
    return unreservedKeywords;
  }

  @Override
  public Set<String> getBuiltinFunctions() {
    return builtinFunctions;
  }

  private static String getDefaultPlatformResourceDirectory(PlatformDb platformDb) {
    // Uses the enum constant name, so PlatformDb.YELLOWBRICK maps to "platforms/yellowbrick/";
    // renaming a constant moves where its resources are read from.
    return PLATFORM_RESOURCE_DEFAULT_ROOT + platformDb.name().toLowerCase(Locale.ENGLISH) + "/";
  }

  private static String appendNameToDirectory(String directory, String resource) {
    // Adds a slash only when one is missing, so "dir" and "dir/" both become "dir/reserved".
    return directory.endsWith("/") ? directory + resource : directory + "/" + resource;
  }
}
