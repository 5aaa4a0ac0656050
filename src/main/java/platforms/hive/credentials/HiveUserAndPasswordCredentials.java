/*
 * Holds a user and password, both passed through ValueUtils.normalizeValue on construction, and
 * reports STANDARD authentication. It copies the two values into connection properties under the
 * keys "user" and "password".
 */
package platforms.hive.credentials;

import com.quabevel.amp.platformplugin.connectioninfo.UserSource;
import com.quabevel.pro.common.utils.ValueUtils;

import java.util.Map;

import platforms.hive.enums.HiveAuthentication;

public class HiveUserAndPasswordCredentials implements HiveCredentials, UserSource {
    private final String user;
    private final String password;

    public HiveUserAndPasswordCredentials(String user, String password) {
        this.user = ValueUtils.normalizeValue(user);
        this.password = ValueUtils.normalizeValue(password);
    }

    @Override
    public HiveAuthentication getAuthentication() {
        return HiveAuthentication.STANDARD;
    }

    @Override
    public void getCredentials(Map<String, Object> properties) {
        // A null value adds no entry, so any existing entry under the same key in the map is left
        // as it was.
        if (user != null) {
            properties.put("user", user);
        }

        if (password != null) {
            properties.put("password", password);
        }
    }

    @Override
    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }
}
