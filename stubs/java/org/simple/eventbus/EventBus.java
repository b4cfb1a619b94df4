/*
 * The handler runs synchronously inside post on the caller's thread. AndroidEventBus instead
 * delivers on the main thread under its default thread mode.
 */
package org.simple.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidEventBus (not served): post(event, tag) calls, on the posting thread, each
 * registered object's @Subscriber method with that tag whose one parameter takes the event.
 */
public class EventBus {
    private static final EventBus sDefault = new EventBus();
    private final List<Object> mSubscribers = new ArrayList<>();

    public static EventBus getDefault() {
        return sDefault;
    }

    public synchronized void register(Object subscriber) {
        if (!mSubscribers.contains(subscriber)) mSubscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    public void post(Object event, String tag) {
        List<Object> subscribers;
        synchronized (this) {
            subscribers = new ArrayList<>(mSubscribers);
        }
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation == null || !annotation.tag().equals(tag)
                        || method.getParameterTypes().length != 1
                        || !takes(method.getParameterTypes()[0], event)) continue;
                try {
                    method.invoke(subscriber, event);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private static boolean takes(Class<?> type, Object event) {
        if (type == int.class) return event instanceof Integer;
        if (type == boolean.class) return event instanceof Boolean;
        return type.isInstance(event);
    }
}
