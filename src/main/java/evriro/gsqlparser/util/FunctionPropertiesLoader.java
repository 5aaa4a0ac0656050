/*
 * Maps a database vendor to its function-list resource, named "<vendor>_function.properties" under
 * /evriro/gsqlparser/util/, and loads it once per vendor into a static cache. getProperties
 * triggers that load and returns the cached Properties, or null when the resource is missing or
 * unreadable. The cache is a plain HashMap with no locking of its own; FunctionRegistry calls
 * getProperties from inside its lock.
 */
package evriro.gsqlparser.util;

import evriro.gsqlparser.EDbVendor;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

class FunctionPropertiesLoader {

	/**
	 * Keeps every vendor already tried, including a null value for those that failed, so a failure
	 * is logged once and never retried.
	 */
	private static Map<EDbVendor, Properties> propertiesByVendor = new HashMap<EDbVendor, Properties>();

	private static void loadProperties(EDbVendor dbVendor) {
		// A null vendor, or one already in the cache, returns at once without reading anything.
		if (dbVendor != null && !propertiesByVendor.containsKey(dbVendor)) {
			String name = null;
			// Vendors not listed here leave name null, and the resource path becomes
			// "/evriro/gsqlparser/util/null_function.properties".
			switch (dbVendor) {
				case dbvaccess : {
					name = "access";
					break;
				}
				case dbvfirebird : {
					name = "firebird";
					break;
				}
				case dbvgeneric : {
					name = "generic";
					break;
				}
				case dbvinformix : {
					name = "informix";
					break;
				}
				case dbvhive : {
					name = "hive";
					break;
				}
				case dbvimpala : {
					name = "impala";
					break;
				}
				case dbvsnowflake : {
					name = "snowflake";
					break;
				}
				case dbvredshift : {
					name = "redshift";
					break;
				}
				case dbvgreenplum : {
					name = "greenplum";
					break;
				}
				case dbvmdx : {
					name = "mdx";
					break;
				}
				case dbvnetezza : {
					name = "netezza";
					break;
				}
				case dbvmssql : {
					name = "mssql";
					break;
				}
				case dbvoracle : {
					name = "oracle";
					break;
				}
				case dbvmysql : {
					name = "mysql";
					break;
				}
				case dbvdb2 : {
					name = "db2";
					break;
				}
				case dbvpostgresql : {
					name = "postgresql";
					break;
				}
				case dbvsybase : {
					name = "sybase";
					break;
				}
				case dbvteradata : {
					name = "teradata";
					break;
				}
				case dbvansi : {
					name = "ansi";
					break;
				}
				case dbvodbc : {
					name = "odbc";
					break;
				}
			}

			InputStream input = null;
			// For dbvoracle this reads "/evriro/gsqlparser/util/oracle_function.properties".
			if ((input = FunctionPropertiesLoader.class.getResourceAsStream(new StringBuilder("/evriro/gsqlparser/util/").append(name).append("_function.properties").toString())) != null) {
				Properties properties = new Properties();
				try {
					properties.load(input);
					// Success is stored and returns early, so the null entry below is never
					// written for this vendor.
					propertiesByVendor.put(dbVendor, properties);
					return;
				} catch (IOException e) {
					Logger.getLogger(FunctionPropertiesLoader.class.getName()).log(Level.WARNING, new StringBuilder("Load ").append(name).append(".properties failed.").toString(), e);
				}
			} else {
				Logger.getLogger(FunctionPropertiesLoader.class.getName()).log(Level.WARNING, new StringBuilder("Doesn't implement ").append(dbVendor).toString());
			}
			// Reached on a missing resource or a read error; the null entry makes containsKey
			// true, so later calls go straight to the cached null.
			propertiesByVendor.put(dbVendor, null);
		} else {
			return;
		}
	}

	public static Properties getProperties(EDbVendor dbVendor) {
		loadProperties(dbVendor);
		// Returns null both for a vendor whose load failed and for a null vendor, which is never
		// stored.
		return propertiesByVendor.get(dbVendor);
	}
}
