// Stand-in for AndroidEventBus (org.simple.eventbus), written from the app's calls.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-parameter method that receives the events posted under {@link #tag()} whose type
 * fits the parameter. Delivery is on the main thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

    /**
     * Required here. In AndroidEventBus, tag has a default and the annotation also carries a
     * thread mode.
     */
    String tag();
}
