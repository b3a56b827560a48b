/*
 * Wraps a Gson JsonSerializer, a JsonDeserializer, or both as a streaming TypeAdapter.
 * SingleTypeFactory decides which requested types it serves and builds one adapter per matching
 * type, passing itself as skipPast. When one direction has no handler, the adapter falls back to
 * the adapter Gson would pick after this factory, fetched on first use. A shared ContextImpl sends
 * nested serialize and deserialize calls back through the same Gson instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Gson的序列化与反序列化适配器
 */
public final class SerializerDeserializerAdapter<T> extends TypeAdapter<T> {
    private final JsonSerializer<T> serializer;
    private final JsonDeserializer<T> deserializer;

    final Gson gson;
    private final TypeToken<T> typeToken;
    private final TypeAdapterFactory skipPast;
    /**
     * Handed to the user serializer and deserializer so nested values go back through gson and all
     * of its registered factories.
     */
    private final ContextImpl context = new ContextImpl();

    /**
     * Stays null until a direction without its own handler is first used.
     */
    private TypeAdapter<T> delegateAdapter;

    public SerializerDeserializerAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer,
                                         Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.skipPast = skipPast;
    }

    @Override
    public T read(JsonReader json) throws IOException {
        // With no deserializer, reading defers entirely to the next adapter Gson would choose for
        // this type.
        if (deserializer == null) {
            return delegate().read(json);
        }
        // The whole value is parsed into a tree first because JsonDeserializer works on
        // JsonElement; JSON null becomes null without calling the deserializer.
        JsonElement value = Streams.parse(json);
        if (value.isJsonNull()) {
            return null;
        }
        return deserializer.deserialize(value, typeToken.getType(), context);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        // Mirrors read: with no serializer, delegate; otherwise a null value is written as JSON
        // null and the serializer is never called with null.
        if (serializer == null) {
            delegate().write(out, value);
        } else if (value == null) {
            out.nullValue();
        } else {
            JsonElement tree = serializer.serialize(value, typeToken.getType(), context);
            Streams.write(tree, out);
        }
    }

    /**
     * 委托TypeAdapter：
     * 跳过当前工厂从Gson获取，首次使用时创建并缓存
     */
    private TypeAdapter<T> delegate() {
        TypeAdapter<T> typeAdapter = delegateAdapter;
        if (typeAdapter == null) {
            // skipPast makes Gson search only factories after this one, so it cannot return this
            // same adapter and recurse forever.
            typeAdapter = gson.getDelegateAdapter(skipPast, typeToken);
            delegateAdapter = typeAdapter;
        }
        return typeAdapter;
    }

    /**
     * Matches only a requested token equal to the given one, generic arguments included.
     */
    public static TypeAdapterFactory newExactTypeFactory(TypeToken<?> type, Object typeAdapter) {
        return new SingleTypeFactory(typeAdapter, type, false, null);
    }

    public static TypeAdapterFactory newMatchingRawTypeFactory(TypeToken<?> type, Object typeAdapter) {
        // True only for a plain Class token: registering List.class then also matches
        // List<String>, while registering List<String> matches only that exact type.
        boolean isExactTypeMatch = type.getType() == type.getRawType();
        return new SingleTypeFactory(typeAdapter, type, isExactTypeMatch, null);
    }

    /**
     * Leaving exactType null selects the hierarchy branch in create, matching clazz and every
     * subtype.
     */
    public static TypeAdapterFactory newTypeHierarchyFactory(Class<?> clazz, Object typeAdapter) {
        return new SingleTypeFactory(typeAdapter, null, false, clazz);
    }

    private final class ContextImpl implements JsonSerializationContext, JsonDeserializationContext {

        @Override
        public JsonElement serialize(Object src) {
            return gson.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc) {
            return gson.toJsonTree(src, typeOfSrc);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <R> R deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
            return gson.fromJson(json, typeOfT);
        }
    }

    private static final class SingleTypeFactory implements TypeAdapterFactory {
        private final TypeToken<?> exactType;
        private final Class<?> hierarchyType;
        private final JsonSerializer<?> serializer;
        private final JsonDeserializer<?> deserializer;
        private final boolean matchRawType;

        SingleTypeFactory(Object typeAdapter, TypeToken<?> exactType,
                          boolean matchRawType, Class<?> hierarchyType) {
            // typeAdapter may implement either interface or both; if it implements neither,
            // checkArgument throws IllegalArgumentException.
            this.serializer = (typeAdapter instanceof JsonSerializer
                    ? (JsonSerializer<?>) typeAdapter : null);
            this.deserializer = (typeAdapter instanceof JsonDeserializer
                    ? (JsonDeserializer<?>) typeAdapter : null);
            $Gson$Preconditions.checkArgument(serializer != null
                    || deserializer != null);
            this.exactType = exactType;
            this.matchRawType = matchRawType;
            this.hierarchyType = hierarchyType;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // With exactType set, the tokens must be equal, or with matchRawType the stored Class
            // must equal the requested raw type; otherwise the raw type must be assignable to
            // hierarchyType.
            boolean matches = exactType != null
                    ? exactType.equals(type)
                    || matchRawType
                    && exactType.getType() == type.getRawType()
                    : hierarchyType.isAssignableFrom(type.getRawType());
            // Returning null for a non-match lets Gson try the next factory; a match gets a new
            // adapter carrying the requested token.
            return matches
                    ? new SerializerDeserializerAdapter<T>(
                            (JsonSerializer<T>) serializer,
                            (JsonDeserializer<T>) deserializer,
                            gson, type, this) : null;
        }
    }
}
