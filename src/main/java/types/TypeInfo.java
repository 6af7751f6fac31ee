/*
 * Pairs a reflected Type with its raw class, which Gson's TypeToken works out once at
 * construction.
 */
package types;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/** A type and its raw class. */
public final class TypeInfo<T> {
    public final Type type;
    public final Class rawType;

    public TypeInfo(Type type) {
        this.type = type;
        this.rawType = TypeToken.get(type).getRawType();
    }
}
