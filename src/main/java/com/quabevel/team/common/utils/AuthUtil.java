/*
 * Builds absolute redirect URLs, filtered and re-encoded query strings, and the HTTP-only auth
 * cookie, and sends error redirects to the login page. The two buildRedirectUrl overloads share
 * appendPort. The two query-string builders share createQueryNameValuePair. sendRedirectWithError
 * combines buildRedirectUrl with LOGIN_ROOT_URL.
 */
package com.quabevel.team.common.utils;

import static com.quabevel.team.common.utils.AuthConstants.APPLICATION_ROOT_URL;
import static com.quabevel.team.common.utils.AuthConstants.AUTH_COOKIE_NAME;
import static com.quabevel.team.common.utils.AuthConstants.LOGIN_ROOT_URL;

import com.google.common.base.Strings;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.eclipse.jetty.http.HttpURI;

public final class AuthUtil {

  private AuthUtil() {
  }

  public static String buildRedirectUrl(final HttpServletRequest request, final String redirectPath) {
    StringBuilder sb = new StringBuilder(request.getScheme())
        .append("://").append(request.getServerName())
        .append(appendPort(request.getServerPort()));
    if (!Strings.isNullOrEmpty(redirectPath)) {
      sb.append(redirectPath);
    }
    return sb.toString();
  }

  /**
   * Same layout as the request overload, but the parts come from a Jetty HttpURI; a port of zero
   * or below is left out.
   */
  public static String buildRedirectUrl(final HttpURI httpURI, final String redirectPath) {
    StringBuilder sb = new StringBuilder(httpURI.getScheme())
        .append("://").append(httpURI.getHost())
        .append(appendPort(httpURI.getPort()));
    if (!Strings.isNullOrEmpty(redirectPath)) {
      sb.append(redirectPath);
    }
    return sb.toString();
  }

  /**
   * Both '&' and '?' act as separators, so "p?entityId=7&x=1" splits into "p", "entityId=7" and
   * "x=1". With params {entityId} the result is "entityId=7". No match yields "".
   */
  public static String getParametersFromLink(String originLink, Set<String> params) {
    return URLEncodedUtils.parse(originLink, StandardCharsets.UTF_8, '&', '?')
        .stream()
        .filter(nameValuePair -> params.contains(nameValuePair.getName()))
        .map(nameValuePair -> createQueryNameValuePair(nameValuePair.getName(), nameValuePair.getValue()))
        .collect(Collectors.joining(String.valueOf(URLConstants.URL_PARAM_SEPARATOR_DELIMITER)));
  }

  /**
   * A null map is treated as empty. Several values for one name are joined with commas before
   * encoding, so {"startLine":["3","5"]} gives "startLine=3%2C5".
   */
  public static String getRequiredParameters(Map<String, String[]> params, Set<String> requiredParamNames) {
    return Objects.requireNonNullElse(params, new HashMap<String,String[]>()).entrySet().stream()
        .filter(stringEntry -> requiredParamNames.contains(stringEntry.getKey()))
        .map(stringEntry -> createQueryNameValuePair(stringEntry.getKey(), String.join(",", stringEntry.getValue())))
        .collect(Collectors.joining(String.valueOf(URLConstants.URL_PARAM_SEPARATOR_DELIMITER)));
  }

  public static void addAuthCookie(final HttpServletResponse response, final String domain, final String value, final boolean sslEnabled) {
    Cookie authCookie = createAuthCookie(domain, value, sslEnabled);
    response.addCookie(authCookie);
  }

  /**
   * HttpOnly hides the token from page scripts, and path "/" sends it with every request to the
   * application. The Secure flag follows sslEnabled.
   */
  public static Cookie createAuthCookie(final String domain, final String value, final boolean sslEnabled) {
    Cookie authCookie = new Cookie(AUTH_COOKIE_NAME, value);
    authCookie.setPath(APPLICATION_ROOT_URL);
    authCookie.setSecure(sslEnabled);
    authCookie.setHttpOnly(true);
    authCookie.setDomain(domain);
    return authCookie;
  }

  /**
   * URLEncoder applies form encoding, so a space becomes '+' and '&' becomes "%26" in both name
   * and value.
   */
  public static String createQueryNameValuePair(String name, String value) {
    return String.format("%s=%s", URLEncoder.encode(name, StandardCharsets.UTF_8), URLEncoder.encode(value, StandardCharsets.UTF_8));
  }

  /**
   * errorMessage and additionalParams are put into the URL as given, with no encoding here. For
   * example, "Bad" and "entityId=7" give ".../login?error=Bad&entityId=7".
   */
  public static Response sendRedirectWithError(HttpServletResponse response, HttpServletRequest request, String errorMessage, String additionalParams) throws IOException {
    response.sendRedirect(String.format(
        "%s?error=%s&%s",
        buildRedirectUrl(request, LOGIN_ROOT_URL),
        errorMessage,
        additionalParams
    ));
    // The redirect is already written to the response, so the returned value is always null.
    return null;
  }

  public static String getIpAddress(HttpServletRequest request, String forwardedAddress) {
    // A forwarded address that is null, empty or only whitespace counts as blank, and the
    // servlet's remote address is used instead.
    return StringUtils.isNotBlank(forwardedAddress) ? forwardedAddress : request.getRemoteAddr();
  }

  private static String appendPort(int port) {
    // Zero or negative ports, such as an unset port, add nothing, so the default port for the
    // scheme applies.
    return port <= 0 ? "" : ":" + port;
  }
}
