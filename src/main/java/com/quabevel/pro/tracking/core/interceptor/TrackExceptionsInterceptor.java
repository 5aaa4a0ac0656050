/*
 * Wraps intercepted calls so any throwable can be reported to the tracking service and is then
 * rethrown. Reporting happens only for methods carrying TrackExceptions, skips excluded exception
 * types, and needs a current user.
 */
package com.quabevel.pro.tracking.core.interceptor;

import com.quabevel.pro.tracking.api.TrackExceptions;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;
import com.google.inject.Inject;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class TrackExceptionsInterceptor implements MethodInterceptor {

  @Inject
  private TrackingService trackingService;

  @Inject
  private UserClientService userService;

  @Override
  public Object invoke(MethodInvocation methodInvocation) throws Throwable {
    // The same throwable is rethrown after tracking, so callers see exactly what the method threw.
    try {
      return methodInvocation.proceed();
    } catch (Throwable t) {
      trackException(methodInvocation, t);
      throw t;
    }
  }

  private void trackException(MethodInvocation methodInvocation, Throwable t) {
    if (methodInvocation.getMethod().isAnnotationPresent(TrackExceptions.class)) {
      TrackExceptions trackExceptions = methodInvocation.getMethod().getAnnotation(TrackExceptions.class);
      // isInstance also matches subclasses, so excluding a parent type skips all of its subtypes.
      for (Class<?> excludeClazz : trackExceptions.excludes()) {
        if (excludeClazz.isInstance(t)) {
          return;
        }
      }

      // An empty action falls back to the method name, e.g. a failing save() is tracked with
      // action save.
      String action = trackExceptions.action().isEmpty() ? methodInvocation.getMethod().getName() : trackExceptions.action();
      userService.currentUser()
          .ifPresent(userRepresentation ->
              trackingService.sendException(userRepresentation.getUniqueId(), trackExceptions.category(), action, t));
    }
  }

}
