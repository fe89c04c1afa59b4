// Stand-in for Firebase Firestore's DocumentSnapshot: a copy of one document read from the in-memory store on this machine.
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    /** Null when the document does not exist. */
    final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /** Fills a new object from the fields by name, through its setter or else its public field; null when the document does not exist. */
    public <T> T toObject(Class<T> valueType) {
        if (data == null)
            return null;
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Map.Entry<String, Object> e : data.entrySet()) {
                String key = e.getKey();
                Method setter = null;
                for (Method m : valueType.getMethods()) {
                    if (m.getParameterCount() == 1 && m.getName().equals("set" + Character.toUpperCase(key.charAt(0)) + key.substring(1)))
                        setter = m;
                }
                if (setter != null) {
                    setter.invoke(object, convert(e.getValue(), setter.getParameterTypes()[0]));
                    continue;
                }
                try {
                    Field field = valueType.getField(key);
                    field.set(object, convert(e.getValue(), field.getType()));
                } catch (NoSuchFieldException ignore) {
                    // Firestore only logs a warning for a stored field the class has no place for.
                }
            }
            return object;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new RuntimeException("Could not deserialize object of type " + valueType.getName(), e);
        }
    }

    /** Numbers are narrowed or widened to the target type; lists are handed over as copies. */
    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number n = (Number) value;
            // Firestore throws for a value outside int range; this wraps instead, so 3000000000L
            // gives -1294967296.
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
        }
        if (value instanceof List)
            return new ArrayList<>((List<?>) value);
        return value;
    }
}
