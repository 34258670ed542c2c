// Stand-in for AndroidEventBus (org.simple.eventbus), written from the app's calls.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers posted events to the {@link Subscriber} methods of registered objects whose tag is
 * the post's tag and whose parameter type accepts the event (primitive parameters match their
 * boxed type). Delivery runs on the main looper: at once when posting from the main thread,
 * otherwise through a main-looper Handler.
 */
public class EventBus {

    private static final String TAG = "EventBus";

    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /**
     * Registers every {@link Subscriber} method of the object's class and its superclasses, up to
     * the first java., javax. or android. class. Non-public methods are included.
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        Set<String> overridden = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                Class<?>[] params = method.getParameterTypes();
                if (annotation == null || params.length != 1) {
                    continue;
                }
                // A method overridden lower down is already registered through the override.
                String signature = method.getName() + "(" + params[0].getName() + ")";
                if (!Modifier.isPrivate(method.getModifiers()) && !overridden.add(signature)) {
                    continue;
                }
                if (isRegistered(subscriber, method)) {
                    continue;
                }
                method.setAccessible(true);
                subscriptions.add(new Subscription(subscriber, method, annotation.tag(), box(params[0])));
            }
        }
    }

    /** Removes every method of the object, so pending and later posts no longer reach it. */
    public void unregister(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                subscriptions.remove(s);
            }
        }
    }

    /** Posts the event under the tag. A null event has no type to match and reaches no one. */
    public void post(Object event, String tag) {
        // Only the tagged post exists here. AndroidEventBus also has post(event), which posts
        // under a default tag.
        if (event == null || tag == null) {
            return;
        }
        final List<Subscription> targets = new ArrayList<>();
        for (Subscription s : subscriptions) {
            if (s.tag.equals(tag) && s.eventType.isInstance(event)) {
                targets.add(s);
            }
        }
        if (targets.isEmpty()) {
            return;
        }
        final Object delivered = event;
        // Delivery always runs on the main thread here. AndroidEventBus instead runs each
        // subscriber on the thread its ThreadMode names, and this stub's annotation has no mode.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(targets, delivered);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(targets, delivered);
                }
            });
        }
    }

    private void deliver(List<Subscription> targets, Object event) {
        for (Subscription s : targets) {
            // Skips subscribers unregistered between the post and this delivery.
            if (!subscriptions.contains(s)) {
                continue;
            }
            try {
                s.method.invoke(s.subscriber, event);
            } catch (InvocationTargetException e) {
                Log.e(TAG, "subscriber " + s.method + " failed for tag " + s.tag, e.getCause());
            } catch (IllegalAccessException e) {
                Log.e(TAG, "cannot call " + s.method, e);
            }
        }
    }

    private boolean isRegistered(Object subscriber, Method method) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber && s.method.equals(method)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == char.class) {
            return Character.class;
        }
        return type;
    }

    /** One subscriber method and what it accepts. Compared by identity. */
    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final String tag;
        final Class<?> eventType;

        Subscription(Object subscriber, Method method, String tag, Class<?> eventType) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
            this.eventType = eventType;
        }
    }
}
