/*
 * Finds handler methods on each type the Guice injector meets and arranges for every injected
 * instance of that type to be handed to EventSubscriberTypesManager. For a heard type it walks the
 * class and its superclasses, keeps methods marked with Subscriber directly or through a
 * meta-annotation, and checks each has exactly one AnyEvent parameter. Each kept method becomes a
 * SubscriberDescriptor holding a method handle and a batch controller provider. An injection
 * listener then registers each new instance with those descriptors. Subscription names are tracked
 * in one set shared by all types this listener hears, so a name can be claimed only once per
 * listener.
 */
package com.quabevel.pro.event.core;

import com.quabevel.pro.event.api.Event;
import com.quabevel.pro.event.api.EventBatchController;
import com.quabevel.pro.event.api.EventException;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.internal.AnyEvent;
import com.google.inject.Provider;
import com.google.inject.TypeLiteral;
import com.google.inject.spi.InjectionListener;
import com.google.inject.spi.TypeEncounter;
import com.google.inject.spi.TypeListener;

import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.AllArgsConstructor;

import static java.lang.String.format;
import static java.util.Objects.requireNonNull;
import static java.util.stream.Collectors.toSet;

public class EventSubscriberTypeListener implements TypeListener {

  /**
   * Each collected method has setAccessible(true) before unreflect, so access checks are skipped
   * and non-public handlers convert too.
   */
  private final MethodHandles.Lookup lookup = MethodHandles.publicLookup();
  /**
   * Shared across every hear call, so uniqueness spans all types heard by this listener, not just
   * one class.
   */
  private final Set<String> subscriptionNames = new HashSet<>();

  @Override
  public <I> void hear(final TypeLiteral<I> typeLiteral, final TypeEncounter<I> typeEncounter) {

    try {
      // Collect
      HashSet<Method> subscriberMethods = new HashSet<>();

      // Stops when getSuperclass returns null after Object, so inherited handlers are collected;
      // interfaces are never visited.
      for (
        Class<? super I> clazz = typeLiteral.getRawType();
        clazz != null;
        clazz = clazz.getSuperclass()
      ) {
        for (Method method : clazz.getDeclaredMethods()) {

          if (isSubscriber(method)) {
            // Checking before recording means one bad method makes hear throw an EventException
            // and the type gets no registration.
            verifySubscriberContract(clazz, method);
            // Needed before unreflect in descriptorFactory, otherwise private or package-private
            // handlers would fail the access check.
            method.setAccessible(true);
            subscriberMethods.add(method);
          }
        }
      }

      // Types without handlers get no injection listener, so the manager never sees their
      // instances.
      if (subscriberMethods.isEmpty()) {
        return;
      }

      // Describe
      Provider<EventBatchController> publisherProvider = typeEncounter.getProvider(EventBatchController.class);
      // Creating each descriptor also claims its name in the shared set, so a duplicate fails here
      // while the type is being heard.
      Set<SubscriberDescriptor<AnyEvent>> subscriberDescriptors = subscriberMethods
        .stream()
        .map(m -> descriptorFactory(publisherProvider, m))
        .collect(toSet())
        ;

      // Providers from a TypeEncounter cannot be used until the injector is built, so get() is
      // deferred until afterInjection.
      Provider<EventSubscriberTypesManager> subscriberTypesManagerProvider = typeEncounter.getProvider(EventSubscriberTypesManager.class);

      // Register
      typeEncounter.register(new SubscriptionRegister<>(subscriberTypesManagerProvider, subscriberDescriptors));

    } catch(Throwable ex) {
      throw ex;
    }
  }

  /**
   * Rejects zero or several parameters, and a parameter type not assignable to AnyEvent; subtypes
   * of Event, Notification and LocalNotification all pass.
   */
  private  <I> void verifySubscriberContract(final Class<? super I> clazz, final Method method) {
    if (method.getParameterCount() != 1) {
      throw new EventException(format("Event handler [%s#%s] has more than one parameter", clazz.getName(), method.getName()));
    }

    if (!AnyEvent.class.isAssignableFrom(method.getParameterTypes()[0])) {
      throw new EventException(format("Event parameter of [%s#%s] must be subclass of [%s]", clazz.getName(), method.getName(), Event.class.getName()));
    }
  }

  /**
   * Reads the Subscriber annotation, takes the single parameter type as the event type, reserves
   * the name, and turns the method into a handle taking the receiver then the event. Checked
   * exceptions such as IllegalAccessException from unreflect leave unchecked.
   */
  private <T extends AnyEvent> SubscriberDescriptor<T> descriptorFactory(
    jakarta.inject.Provider<EventBatchController> eventPublisherProvider,
    Method m
  ) {

    try {
      Subscriber subscriber = requireNonNull(findSubscriber(m), format("'%s' must be defined", Subscriber.class.getName()));

      @SuppressWarnings("unchecked")
      Class<T> eventType = requireNonNull((Class<T>) m.getParameterTypes()[0]);

      String subscriptionName = subscriber.name();

      // Set.add returns false when the name is taken, e.g. a second method named "orders" on any
      // type heard earlier.
      if (!subscriptionNames.add(subscriptionName)) {
        throw new IllegalArgumentException(format("Cannot register subscription with the same name '%s' more than once ", subscriptionName));
      }

      return new SubscriberDescriptor<>(eventType, subscriber.type(), subscriptionName, eventPublisherProvider, lookup.unreflect(m));

    } catch (Throwable e) {
      // rethrowUnchecked always throws; the throw here only satisfies the compiler's return check.
      throw rethrowUnchecked(e);
    }
  }

  /**
   * A direct annotation wins; otherwise one annotation on the method whose type carries Subscriber
   * supplies it, which one being unspecified if several do. Only one meta level is searched; null
   * means no handler.
   */
  @Nullable
  private static Subscriber findSubscriber(@Nonnull Method m) {
    if (m.isAnnotationPresent(Subscriber.class)) {
      return m.getAnnotation(Subscriber.class);
    }
    return
      Stream.of(m.getAnnotations())
        .map(Annotation::annotationType)
        .filter(annotationType -> annotationType.isAnnotationPresent(Subscriber.class))
        .map(annotationClazz -> annotationClazz.getAnnotation(Subscriber.class))
        .findAny()
        .orElse(null);
  }

  private static boolean isSubscriber(@Nonnull Method m) {
    return findSubscriber(m) != null;
  }

  // Throws any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable propagates unchanged; no RuntimeException
    // is ever returned.
    throw (T) thrown;
  }

  /**
   * Runs after Guice injects each instance of the heard type; every instance shares the same
   * descriptor collection.
   */
  @AllArgsConstructor
  private static class SubscriptionRegister <I> implements InjectionListener<I> {
    private final jakarta.inject.Provider<EventSubscriberTypesManager> subscriberTypesManagerProvider;
    private final Collection<SubscriberDescriptor<AnyEvent>> descriptors;

    @Override
    public void afterInjection(final I o) {
      // The manager is fetched per injected instance, at a time when the provider is usable.
      subscriberTypesManagerProvider.get().register(o, descriptors);
    }
  }

}
