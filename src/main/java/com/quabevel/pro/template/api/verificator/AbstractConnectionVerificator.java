/*
 * Compares a changed connection with its stored version and rejects changes to parameters that are
 * not sensitive. Subclasses implement verifyConnection and call the protected verify overloads for
 * single values or parameter maps. Each differing name that the predicate does not exempt is added
 * to badParams. The two-argument verify then logs and throws if anything was collected. For
 * example, new {host:a, password:x} against old {host:b, password:y}, with a predicate matching
 * "password", collects [host] and throws.
 */
package com.quabevel.pro.template.api.verificator;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoRepresentation;
import com.quabevel.pro.common.connectioninfo.api.model.ConnectionInfo;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.template.core.Messages;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractConnectionVerificator<T extends ConnectionInfoRepresentation, K extends ConnectionInfo> {

  private static final Logger log = LoggerFactory.getLogger(AbstractConnectionVerificator.class);

  protected final Predicate<String> sensitiveCheck;

  /**
   * Stays null until the first mismatch is found. Being a LinkedHashSet, it keeps names in the
   * order they were found for the log message.
   */
  protected Set<String> badParams;

  protected AbstractConnectionVerificator(Predicate<String> isSensitiveOrSecure) {
    this.sensitiveCheck = isSensitiveOrSecure;
  }

  protected void verify(T newConnection, K oldConnection) {
    verifyConnection(newConnection, oldConnection);

    // A non-null set always holds at least one name, because it is only created just before a name
    // is added.
    if (badParams != null) {
      log.error(String.format("%s: '%s'",
          Messages.NON_SENSITIVE_PARAMETERS_MODIFIED, String.join("', '", badParams)));
      throw new QuabevelRuntimeException(
          Messages.NON_SENSITIVE_PARAMETERS_MODIFIED);
    }
  }

  protected abstract void verifyConnection(T newConnection, K oldConnection);

  protected void verify(LinkedHashMap<String, Object> newParams,
                        LinkedHashMap<String, Object> oldParams) {
    // The cast selects the map overload with a predicate. A bare null would be ambiguous with
    // verify(Object, Object, String). A null predicate exempts no key.
    verify(newParams, oldParams, (Predicate<String>) null);
  }

  protected void verify(LinkedHashMap<String, Object> newParams,
                        LinkedHashMap<String, Object> oldParams,
                        Predicate<String> isSensitiveOrSecure) {

    // The check runs in both directions so that keys present only in the old map are also caught.
    // A missing key compares as null.
    verifyLeft(newParams, oldParams, isSensitiveOrSecure);
    verifyLeft(oldParams, newParams, isSensitiveOrSecure);
  }

  private void verifyLeft(LinkedHashMap<String, Object> left, LinkedHashMap<String, Object> right,
                          Predicate<String> isSensitiveOrSecure) {
    if (left != null) {
      for (Map.Entry<String, Object> param : left.entrySet()) {
        verify(param.getValue(), (right != null) ? right.get(param.getKey()) : null, param.getKey(),
            isSensitiveOrSecure);
      }
    }
  }

  protected void verify(Object newValue, Object oldValue, String name) {
    verify(newValue, oldValue, name, null);
  }

  private void verify(Object newValue, Object oldValue, String name,
                      Predicate<String> isSensitiveOrSecure) {

    // Skips names already recorded, so a key that differs is not added again in the reverse pass.
    if (badParams != null && badParams.contains(name)) {
      return;
    }

    if ((isSensitiveOrSecure == null || !isSensitiveOrSecure.test(name))
        && !Objects.equals(newValue, oldValue)) {

      if (badParams == null) {
        badParams = new LinkedHashSet<>();
      }

      badParams.add(name);
    }
  }
}
