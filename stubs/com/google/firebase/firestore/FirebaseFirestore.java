// Stand-in for Firebase Firestore: an in-memory document store on this machine, kept for the process.
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Documents by full path ("user/abc", "inbox/bob/messages/x"); sorted, so a collection lists by id. */
    final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null)
            instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** A Map is copied; any other object is turned into a map of its public fields and getters. */
    static Map<String, Object> toMap(Object data) {
        Map<String, Object> map = new HashMap<>();
        if (data instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet())
                map.put(String.valueOf(e.getKey()), copyValue(e.getValue()));
            return map;
        }
        try {
            for (Field f : data.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()))
                    map.put(f.getName(), copyValue(f.get(data)));
            }
            for (Method m : data.getClass().getMethods()) {
                String name = m.getName();
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0 || m.getDeclaringClass() == Object.class)
                    continue;
                String key = name.startsWith("get") && name.length() > 3 ? name.substring(3)
                        : name.startsWith("is") && name.length() > 2 && m.getReturnType() == boolean.class ? name.substring(2) : null;
                if (key != null)
                    map.put(Character.toLowerCase(key.charAt(0)) + key.substring(1), copyValue(m.invoke(data)));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize object of type " + data.getClass().getName(), e);
        }
        return map;
    }

    /** Lists and maps are copied so later changes by the caller do not reach the store (and back). */
    static Object copyValue(Object value) {
        // Only one level is copied, so nested lists and maps stay shared; Firestore serializes the
        // whole tree.
        if (value instanceof List)
            return new ArrayList<>((List<?>) value);
        if (value instanceof Map)
            return new HashMap<>((Map<?, ?>) value);
        return value;
    }
}
