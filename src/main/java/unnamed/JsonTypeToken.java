package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Keeps a generic type for JsonDecoder: subclass it with the type argument, e.g.
 * {@code new JsonTypeToken<ArrayList<Item>>() {}}, and pass getType().
 */
public abstract class JsonTypeToken<T> {
    private final Type type;

    protected JsonTypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
