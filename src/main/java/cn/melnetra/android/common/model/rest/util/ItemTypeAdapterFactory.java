package cn.melnetra.android.common.model.rest.util;

import cn.melnetra.android.common.model.exception.BizException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads the server's answer envelope {"code":0,"msg":"...","data":...}: the declared type is read
 * from "data"; any other code is thrown as a BizException carrying the code and "msg". Only the
 * outermost value of an answer is an envelope; the values inside it are read as they are.
 */
public class ItemTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                if (!"$".equals(in.getPath())) {
                    return delegate.read(in);
                }
                JsonElement jsonElement = elementAdapter.read(in);
                if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has("code")) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    int code = jsonObject.get("code").getAsInt();
                    if (code != 0) {
                        JsonElement msg = jsonObject.get("msg");
                        throw new BizException(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                    }
                    jsonElement = jsonObject.has("data") ? jsonObject.get("data") : JsonNull.INSTANCE;
                }
                return delegate.fromJsonTree(jsonElement);
            }
        };
    }
}
