// Stand-in for the Firebase Realtime Database client: an in-process tree shared by the whole
// process (every screen, and the game-server stand-in writing from its own threads). Nodes are
// TreeMaps of key -> node/leaf (String, Long, Double, Boolean) that are never changed once stored:
// a write rebuilds the maps along its path, so the old and new trees can be compared to raise
// events. Listener callbacks are posted to the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private Object root;
    private long lastPushTime;
    private long pushCounter;

    /** One attached listener: its location, its limitToLast (0 = none) and the listener. */
    static final class Registration {
        final String path;
        final int limit;
        final Object listener;
        volatile boolean active = true;

        Registration(String path, int limit, Object listener) {
            this.path = path;
            this.limit = limit;
            this.listener = listener;
        }
    }

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    // ---- data ----

    synchronized void write(String path, Object value) {
        Object before = root;
        root = with(root, segments(path), 0, toStored(value));
        for (Registration r : registrations) {
            dispatch(r, view(get(before, r.path), r.limit), view(get(root, r.path), r.limit));
        }
    }

    synchronized void attach(Query query, Object listener, boolean keep) {
        Registration r = new Registration(query.path, query.limit, listener);
        if (keep) {
            registrations.add(r);
        }
        Object now = view(get(root, r.path), r.limit);
        if (listener instanceof ValueEventListener) {
            post(r, () -> ((ValueEventListener) listener).onDataChange(new DataSnapshot(keyOf(r.path), now)));
        } else {
            dispatch(r, null, now);
        }
    }

    /** Detaches the listener from the location, whatever limit it was attached with. */
    synchronized void detach(String path, Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (r.listener == listener && r.path.equals(path)) {
                r.active = false;
                it.remove();
            }
        }
    }

    /** Push ids: 8 chars of time then 12 of a counter, so they sort in creation order. */
    synchronized String nextPushId() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
        lastPushTime = now;
        return encode(now, 8) + encode(pushCounter, 12);
    }

    private static String encode(long value, int length) {
        char[] chars = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            chars[i] = PUSH_CHARS.charAt((int) (value & 63));
            value >>>= 6;
        }
        return new String(chars);
    }

    // ---- events ----

    /** Raises the events that turn `before` into `after` (both already cut to the limit). */
    private void dispatch(Registration r, Object before, Object after) {
        if (r.listener instanceof ValueEventListener) {
            if (!Objects.equals(before, after)) {
                post(r, () -> ((ValueEventListener) r.listener).onDataChange(new DataSnapshot(keyOf(r.path), after)));
            }
            return;
        }
        ChildEventListener listener = (ChildEventListener) r.listener;
        Map<String, Object> oldChildren = children(before);
        Map<String, Object> newChildren = children(after);
        for (Map.Entry<String, Object> e : oldChildren.entrySet()) {
            if (!newChildren.containsKey(e.getKey())) {
                post(r, () -> listener.onChildRemoved(new DataSnapshot(e.getKey(), e.getValue())));
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> e : newChildren.entrySet()) {
            Object old = oldChildren.get(e.getKey());
            String prev = previous;
            if (old == null) {
                post(r, () -> listener.onChildAdded(new DataSnapshot(e.getKey(), e.getValue()), prev));
            } else if (!old.equals(e.getValue())) {
                post(r, () -> listener.onChildChanged(new DataSnapshot(e.getKey(), e.getValue()), prev));
            }
            previous = e.getKey();
        }
    }

    private void post(Registration r, Runnable event) {
        handler.post(() -> {
            if (r.active) {
                event.run();
            }
        });
    }

    // ---- tree helpers ----

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    static String keyOf(String path) {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
    }

    static Object get(Object node, String path) {
        for (String key : segments(path)) {
            node = children(node).get(key);
        }
        return node;
    }

    /** A copy of `node` with `value` at segs[i..]; empty maps become null (absent), as in Firebase. */
    private static Object with(Object node, String[] segs, int i, Object value) {
        if (i == segs.length) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>(children(node));
        Object child = with(map.get(segs[i]), segs, i + 1, value);
        if (child == null) {
            map.remove(segs[i]);
        } else {
            map.put(segs[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Only the last `limit` children of a node, for limitToLast queries (0 = all). */
    private static Object view(Object node, int limit) {
        if (limit <= 0 || !(node instanceof TreeMap) || ((TreeMap<?, ?>) node).size() <= limit) {
            return node;
        }
        TreeMap<String, Object> all = (TreeMap<String, Object>) children(node);
        TreeMap<String, Object> last = new TreeMap<>();
        for (String key : all.descendingKeySet()) {
            if (last.size() == limit) {
                break;
            }
            last.put(key, all.get(key));
        }
        return last;
    }

    /** Converts a written value to stored form: Strings, Booleans, Longs, Doubles and maps. */
    private static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<?, ?> source = value instanceof Map ? (Map<?, ?>) value : beanToMap(value);
        TreeMap<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> e : source.entrySet()) {
            Object child = toStored(e.getValue());
            if (child != null) {
                map.put(String.valueOf(e.getKey()), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** A bean is stored as its public getters (getX/isX -> "x") and public fields. */
    private static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> map = new TreeMap<>();
        try {
            for (Field f : bean.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    map.put(f.getName(), f.get(bean));
                }
            }
            for (Method m : bean.getClass().getMethods()) {
                String name = m.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                if (prefix > 0 && name.length() > prefix && m.getParameterCount() == 0
                        && !Modifier.isStatic(m.getModifiers()) && m.getDeclaringClass() != Object.class) {
                    String property = Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
                    map.put(property, m.invoke(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Cannot serialize " + bean.getClass().getName() + ": " + e);
        }
        return map;
    }
}
