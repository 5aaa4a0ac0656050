/*
 * Reports an authentication kind and writes its credential entries into a connection property map.
 */
package platforms.hive.credentials;

import java.util.Map;

import platforms.hive.enums.HiveAuthentication;

public interface HiveCredentials {
    HiveAuthentication getAuthentication();

    void getCredentials(Map<String, Object> connectionProperties);
}
