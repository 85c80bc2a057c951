// Stand-in written for this project for AndroidEventBus's API.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Delivers a posted event to each registered object's @Subscriber methods whose tag equals the post's
 * tag and whose parameter type accepts the event, on the main thread. Subscribers are held weakly.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final Map<Object, List<Method>> subscribers = new WeakHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() { return DEFAULT; }

    public synchronized void register(Object subscriber) {
        if (subscriber == null || subscribers.containsKey(subscriber)) return;
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        if (subscriber != null) subscribers.remove(subscriber);
    }

    public void post(final Object event, final String tag) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event, tag);
        } else {
            main.post(new Runnable() {
                @Override
                public void run() { deliver(event, tag); }
            });
        }
    }

    private void deliver(Object event, String tag) {
        List<Object[]> calls = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> e : subscribers.entrySet())
                for (Method m : e.getValue())
                    if (m.getAnnotation(Subscriber.class).tag().equals(tag) && m.getParameterTypes()[0].isInstance(event))
                        calls.add(new Object[]{e.getKey(), m});
        }
        for (Object[] c : calls) {
            // A subscriber's exception is rethrown here, which stops the remaining deliveries and
            // fails the post; AndroidEventBus catches invoke failures, prints them and goes on.
            try {
                ((Method) c[1]).invoke(c[0], event);
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException(ex.getCause() != null ? ex.getCause() : ex);
            }
        }
    }
}
