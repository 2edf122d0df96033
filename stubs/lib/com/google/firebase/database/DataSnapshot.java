// Stand-in for the Firebase Realtime Database snapshot: an immutable key and value taken from the
// in-process tree. getValue(Class) maps maps onto beans by setters or fields whose names match the
// keys case-insensitively (so "Username" fills Message_model's Username field).
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /** The value as String, Long, Double, Boolean or HashMap of those; null if absent. */
    public Object getValue() {
        // Maps always come back as HashMaps here, while Firebase returns a List when the child
        // keys look like array indices.
        return plain(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    /**
     * No path check here; Firebase throws for a path holding characters such as '.', '#' or '$'.
     */
    public DataSnapshot child(String path) {
        Object node = value;
        String last = key;
        for (String k : path.split("/")) {
            if (!k.isEmpty()) {
                node = FirebaseDatabase.children(node).get(k);
                last = k;
            }
        }
        return new DataSnapshot(last, node);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public long getChildrenCount() {
        return FirebaseDatabase.children(value).size();
    }

    /**
     * Children come in the plain string order of the stored TreeMap, while Firebase puts
     * integer-like keys first, in numeric order.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : FirebaseDatabase.children(value).entrySet()) {
            list.add(new DataSnapshot(e.getKey(), e.getValue()));
        }
        return list;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }

    private static Object plain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> e : FirebaseDatabase.children(node).entrySet()) {
            copy.put(e.getKey(), plain(e.getValue()));
        }
        return copy;
    }

    private static Object convert(Object node, Class<?> type) {
        if (node == null) {
            return null;
        }
        if (type == String.class) {
            if (node instanceof String) {
                return node;
            }
            throw new DatabaseException("Failed to convert value of type " + node.getClass().getName() + " to String");
        }
        if (node instanceof Number) {
            Number n = (Number) node;
            if (type == Long.class || type == long.class) return n.longValue();
            if (type == Integer.class || type == int.class) return n.intValue();
            if (type == Double.class || type == double.class) return n.doubleValue();
        }
        if (type == Boolean.class || type == boolean.class) {
            if (node instanceof Boolean) return node;
        } else if (type.isAssignableFrom(node.getClass()) || type.isAssignableFrom(HashMap.class) && node instanceof Map) {
            return plain(node);
        } else if (node instanceof Map && !type.isPrimitive() && !Number.class.isAssignableFrom(type)) {
            return toBean(FirebaseDatabase.children(node), type);
        }
        throw new DatabaseException("Failed to convert value of type " + node.getClass().getName() + " to " + type.getName());
    }

    private static Object toBean(Map<String, Object> map, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<String, Object> e : map.entrySet()) {
                setProperty(bean, e.getKey(), e.getValue());
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + type.getName() + " cannot be read from the database: " + e);
        }
    }

    /** Sets one key through a setter, else a field, named like it (case-insensitive); else ignores it. */
    private static void setProperty(Object bean, String key, Object node) throws ReflectiveOperationException {
        for (Method m : bean.getClass().getMethods()) {
            if (m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())
                    && m.getName().equalsIgnoreCase("set" + key)) {
                m.invoke(bean, convert(node, m.getParameterTypes()[0]));
                return;
            }
        }
        // Any declared instance field, private ones included, is set here, while Firebase's own
        // mapper fills only public fields and setters.
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && f.getName().equalsIgnoreCase(key)) {
                    f.setAccessible(true);
                    f.set(bean, convert(node, f.getType()));
                    return;
                }
            }
        }
    }
}
