// Stand-in for xUtils 2 (com.lidroid.xutils), written from the app's calls.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * View injection by reflection: {@link ContentView} sets an activity's layout, each
 * {@link ViewInject} field (of the class and its superclasses, any visibility) gets the view with
 * its id, and each {@link OnClick} method becomes the click listener of the views with its ids.
 * Ids that the layout does not hold are left alone.
 */
public class ViewUtils {

    private static final String TAG = "ViewUtils";

    /** Lets a view be found by id: in an activity or under a view. */
    private interface Finder {
        View find(int id);
    }

    public static void inject(final Activity activity) {
        ContentView content = activity.getClass().getAnnotation(ContentView.class);
        if (content != null) {
            activity.setContentView(content.value());
        }
        inject(activity, new Finder() {
            public View find(int id) {
                return activity.findViewById(id);
            }
        });
    }

    /** Injects the fields and clicks of handler (e.g. a fragment) from the views under view. */
    public static void inject(Object handler, final View view) {
        inject(handler, new Finder() {
            public View find(int id) {
                return view.findViewById(id);
            }
        });
    }

    private static void inject(final Object handler, Finder finder) {
        for (Class<?> c = handler.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View v = finder.find(inject.value());
                if (v == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, v);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Log.e(TAG, "cannot inject " + field, e);
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                OnClick click = method.getAnnotation(OnClick.class);
                if (click == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : click.value()) {
                    View v = finder.find(id);
                    if (v != null) {
                        v.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View clicked) {
                                try {
                                    method.invoke(handler, clicked);
                                } catch (IllegalAccessException e) {
                                    throw new IllegalStateException(e);
                                } catch (InvocationTargetException e) {
                                    Throwable cause = e.getCause();
                                    if (cause instanceof RuntimeException) {
                                        throw (RuntimeException) cause;
                                    }
                                    throw new IllegalStateException(cause);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private static boolean isFramework(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }
}
