/*
 * Builds and caches, per vendor, a KeywordWordMap that groups keywords into KeywordSets with
 * reserved and all-word lists, and answers lookups against it. Every public query calls load
 * first, which fills that vendor's map once under a lock, then delegates to the cached map.
 * Property names are split at their first underscore into a group and a suffix, "_reserved" or
 * "_all". The single instance is created by the holder class when getInstance is first called.
 */
package evriro.gsqlparser.util;

import evriro.gsqlparser.EDbVendor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * 
 * Keyword manager, a lazily initialized singleton.
 */
final class KeywordRegistry {

	/**
	 * One entry per vendor ever queried; vendors without loadable properties get an empty map.
	 */
	private HashMap<EDbVendor, KeywordWordMap> vendorKeywords = new HashMap<EDbVendor, KeywordWordMap>();

	private Object                             lock           = new Object();

	/**
	 * Single point to access all keywords. 
	 */
	static final class KeywordRegistryHolder {

		/**
		 * Created only when getInstance first initializes this holder class.
		 */
		private static final KeywordRegistry INSTANCE = new KeywordRegistry();
	}

	public static final KeywordRegistry getInstance() {
		return KeywordRegistryHolder.INSTANCE;
	}

	public final KeywordSet getKeywordSet(EDbVendor dbVendor, String word) {
		load(dbVendor);
		KeywordWordMap keywordWordMap = null;
		if ((keywordWordMap = vendorKeywords.get(dbVendor)) != null) {
			return keywordWordMap.getKeywordSet(word);
		}
		return null;
	}

	public final List<String> getReservedWords(EDbVendor dbVendor) {
		load(dbVendor);
		KeywordWordMap keywordWordMap = null;
		if ((keywordWordMap = vendorKeywords.get(dbVendor)) != null) {
			return keywordWordMap.getNames();
		}
		return null;
	}

	public final boolean isKeyword(EDbVendor dbVendor, String word) {
		load(dbVendor);
		KeywordWordMap keywordWordMap = null;
		// A null word returns false without a lookup.
		if ((keywordWordMap = vendorKeywords.get(dbVendor)) != null && word != null) {
			return keywordWordMap.contains(word);
		}
		return false;
	}

	/**
	 * Load the keyword property file.
	 */
	private void load(EDbVendor dbVendor) {

		// Unlocked fast path; the second check inside the lock stops two threads from building the
		// same vendor's map.
		if (vendorKeywords.containsKey(dbVendor)) {
			return;
		} else {
			synchronized (lock) {
				if (vendorKeywords.containsKey(dbVendor)) {
					return;
				}

				KeywordWordMap keywordWordMap = new KeywordWordMap();
				// Registered before filling, so a vendor whose properties failed to load keeps an
				// empty map and is not loaded again.
				vendorKeywords.put(dbVendor, keywordWordMap);

				Properties props = null;
				if ((props = KeywordPropertiesLoader.getProperties(dbVendor)) != null) {
					String[] names = props.keySet().toArray(new String[0]);
					List<String> names2 = new ArrayList<String>();
					for (int i = 0; i < names.length; i++) {
						int s = -1;
						String name = null;
						// Only property names containing an underscore count; the group is the
						// text before the first one, upper-cased and deduplicated, so
						// "sql_reserved" and "SQL_all" both give "SQL".
						if ((s = (name = names[i]).indexOf('_')) != -1) {
							String key = name.substring(0, s).toUpperCase();
							if (!names2.contains(key)) {
								names2.add(key);
							}
						}
					}

					for (String key : names2) {
						KeywordSet keywords = new KeywordSet(dbVendor);

						// The suffix is appended to the upper-cased group, so a group's words are
						// found only when the file spells its prefix in upper case, as in
						// "SQL_reserved".
						String reserved = key + "_reserved";
						if (props.containsKey(reserved)) {
							String[] words = props.getProperty(reserved).split(",");
							for (int i = 0; i < words.length; i++) {
								// Each comma-separated word is trimmed, upper-cased and added
								// once, and the list is sorted after the loop.
								String word = words[i].trim().toUpperCase();

								if (!keywords.getReservedWords().contains(word)) {
									keywords.getReservedWords().add(word);
								}
							}
							Collections.sort(keywords.getReservedWords());
						}

						String all = key + "_all";
						if (props.containsKey(all)) {
							String[] words = props.getProperty(all).split(",");
							for (int i = 0; i < words.length; i++) {
								String word = words[i].trim().toUpperCase();

								if (!keywords.getAllWords().contains(word)) {
									keywords.getAllWords().add(word);
								}
							}
							Collections.sort(keywords.getAllWords());
						} else {
							// Without an _all entry the all-words list copies the already sorted
							// reserved list; with one, the reserved words are not merged in. For
							// example, "SQL_reserved=select, from" alone gives both lists as
							// [FROM, SELECT].
							keywords.getAllWords().addAll(keywords.getReservedWords());
						}

						keywordWordMap.put(key, keywords);
					}
				}
			}
		}
	}

	/**
	 * Private constructor to hidden the parameterless constructor.
	 */
	private KeywordRegistry() {
	}
}
