package com.google.firebase.firestore;

import com.google.firebase.MainThread;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for Firestore (stubs/): collections of documents kept in memory for the life of the
 * process. Objects are stored as their fields under their Java names, whole numbers read back as
 * Long, and a field marked @DocumentId is left out and filled with the document's id when read.
 */
public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes field) {
                    return field.getAnnotation(DocumentId.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> type) {
                    return false;
                }
            })
            .create();

    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
    private final Map<EventListener<QuerySnapshot>, Query> listeners = new LinkedHashMap<>();

    private FirebaseFirestore() {}

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(this, name);
    }

    Map<String, Map<String, Object>> documents(String collection) {
        return collections.computeIfAbsent(collection, name -> new LinkedHashMap<>());
    }

    /** Stores the document's fields, or deletes it when they are null, and tells the listeners. */
    void write(String collection, String id, Map<String, Object> fields) {
        if (fields == null) {
            documents(collection).remove(id);
        } else {
            documents(collection).put(id, fields);
        }
        // Any write to the collection fires each of its listeners, even one that leaves the
        // matches alone, unlike Firestore, which fires only when the results change.
        listeners.forEach((listener, query) -> {
            if (query.collection.equals(collection)) {
                fire(query, listener);
            }
        });
    }

    ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        // One listener object holds one query here, so adding it again replaces its earlier query,
        // unlike Firestore.
        listeners.put(listener, query);
        fire(query, listener);
        return () -> listeners.remove(listener);
    }

    /** Delivers the matches later, unless the listener has been removed by then. */
    private void fire(Query query, EventListener<QuerySnapshot> listener) {
        MainThread.post(() -> {
            if (listeners.get(listener) == query) {
                listener.onEvent(query.run(), null);
            }
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> toFields(Object data) {
        return (Map<String, Object>) toStored(data);
    }

    /** A value as the store keeps it: maps, lists, strings, booleans, Long or Double. */
    static Object toStored(Object value) {
        // Gson leaves out null fields and writes a Date as a string, unlike Firestore, which
        // stores null and a Timestamp.
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object fromJson(JsonElement element) {
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), fromJson(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            element.getAsJsonArray().forEach(item -> list.add(fromJson(item)));
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isString()) {
            return primitive.getAsString();
        }
        BigDecimal number = primitive.getAsBigDecimal();
        try {
            // A whole-valued double such as 3.0 comes back as Long 3, unlike Firestore, which
            // keeps it a double.
            return number.longValueExact();
        } catch (ArithmeticException notWhole) {
            return number.doubleValue();
        }
    }

    static <T> T toObject(Map<String, Object> fields, String id, Class<T> valueType) {
        T object = GSON.fromJson(GSON.toJsonTree(fields), valueType);
        for (Field field : valueType.getFields()) {
            if (field.getAnnotation(DocumentId.class) != null) {
                try {
                    field.set(object, id);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return object;
    }
}
