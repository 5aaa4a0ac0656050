/*
 * Builds and caches, per vendor, a FunctionWordMap from the vendor's function properties and
 * answers lookups against it. Each public query first calls load, which fills that vendor's map at
 * most once under a lock, and then delegates to the cached map. The single instance is created by
 * the holder class on the first getInstance call.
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
 * Function manager, a lazily initialized singleton.
 */
final class FunctionRegistry {

	/**
	 * One entry per vendor ever queried, including vendors whose properties failed to load, which
	 * get an empty map.
	 */
	private HashMap<EDbVendor, FunctionWordMap> vendorFunctions            = new HashMap<EDbVendor, FunctionWordMap>();

	private Object                              lock                       = new Object();

	/**
	 * Single point to access all functions.
	 */
	static final class FunctionRegistryHolder {

		/**
		 * The JVM initializes the holder class, and so this instance, only when getInstance first
		 * touches it.
		 */
		private static final FunctionRegistry INSTANCE = new FunctionRegistry();
	}

	public static final FunctionRegistry getInstance() {
		return FunctionRegistryHolder.INSTANCE;
	}

	public final WordList getFunction(EDbVendor dbVendor, String word) {
		load(dbVendor);
		FunctionWordMap functionWordMap = null;
		if ((functionWordMap = vendorFunctions.get(dbVendor)) != null) {
			return functionWordMap.getWordList(word);
		}
		return null;
	}

	public final List<String> getFunctions(EDbVendor dbVendor) {
		load(dbVendor);
		FunctionWordMap functionWordMap = null;
		if ((functionWordMap = vendorFunctions.get(dbVendor)) != null) {
			return functionWordMap.getNames();
		}
		return null;
	}

	public final boolean isFunction(EDbVendor dbVendor, String word) {
		load(dbVendor);
		FunctionWordMap functionWordMap = null;
		// A null word returns false without consulting the map.
		if ((functionWordMap = vendorFunctions.get(dbVendor)) != null && word != null) {
			return functionWordMap.contains(word);
		}
		return false;
	}

	/**
	 * Load the function property file.
	 */
	private void load(EDbVendor dbVendor) {

		// Unlocked fast path; the check is repeated inside the lock so two threads cannot both
		// build the same vendor's map.
		if (vendorFunctions.containsKey(dbVendor)) {
			return;
		} else {
			synchronized (lock) {
				if (vendorFunctions.containsKey(dbVendor)) {
					return;
				}

				FunctionWordMap functionWordMap = new FunctionWordMap();
				// The map is registered before it is filled, so a vendor without properties still
				// ends up with an empty map and is not loaded again.
				vendorFunctions.put(dbVendor, functionWordMap);

				Properties props = null;
				if ((props = FunctionPropertiesLoader.getProperties(dbVendor)) != null) {
					String[] names = props.keySet().toArray(new String[0]);
					List<String> keys = new ArrayList<String>();
					for (int i = 0; i < names.length; i++) {
						// Keys are upper-cased and deduplicated, so "abs" and "ABS" in one file
						// give a single key.
						String key = names[i].toUpperCase();
						if (!keys.contains(key)) {
							keys.add(key);
						}
					}

					for (String key : keys) {
						WordList functionSet = new WordList(dbVendor);

						// The lookup uses the upper-cased key, so values are read only for keys
						// written in upper case in the file, and any other key gets an empty list.
						if (props.containsKey(key)) {
							String[] functions = props.getProperty(key).split(",");
							for (int i = 0; i < functions.length; i++) {
								// Each comma-separated entry is trimmed, upper-cased and added
								// once; for example "b, A, a" becomes [A, B] after the sort below.
								String function = functions[i].trim().toUpperCase();

								if (!functionSet.getWords().contains(function)) {
									functionSet.getWords().add(function);
								}
							}
							Collections.sort(functionSet.getWords());
						}

						functionWordMap.put(key, functionSet);
					}
				}
			}
		}
	}

	/**
	 * Private constructor to hidden the parameterless constructor.
	 */
	private FunctionRegistry() {
	}
}
