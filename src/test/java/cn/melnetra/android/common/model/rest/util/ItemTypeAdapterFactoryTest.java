/*
 * Checks how Gson, with ItemTypeAdapterFactory registered, reads server answers wrapped in an
 * envelope of code, msg and data. A successful answer (code 0) is read from its data member,
 * whether that holds an object, an array or a boolean. Missing data gives null. An answer with
 * code 206001 is thrown as a BizException carrying that code and msg.
 */
package cn.melnetra.android.common.model.rest.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.melnetra.android.common.model.exception.BizException;
import cn.melnetra.android.common.model.rest.BaseObject;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

public class ItemTypeAdapterFactoryTest {
    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ItemTypeAdapterFactory()).create();

    @Test
    public void readsTheDataOfTheOutermostEnvelopeOnly() {
        // The envelope's numeric code is 0 while data holds its own code "A1". Reading "A1" back
        // shows the fields come from data, not from the envelope.
        BaseObject one = gson.fromJson("{\"code\":0,\"msg\":\"成功\",\"data\":{\"code\":\"A1\",\"isForceBindMobile\":\"1\"}}", BaseObject.class);
        assertEquals("A1", one.getCode());
        assertEquals("1", one.getIsForceBindMobile());

        List<BaseObject> list = gson.fromJson("{\"code\":0,\"data\":[{\"code\":\"B2\"}]}", new TypeToken<List<BaseObject>>() {}.getType());
        assertEquals("B2", list.get(0).getCode());

        assertTrue(gson.fromJson("{\"code\":0,\"msg\":\"成功\",\"data\":true}", Boolean.class));
        // An envelope with no data member reads as null rather than failing.
        assertNull(gson.fromJson("{\"code\":0,\"msg\":\"成功\"}", Boolean.class));
    }

    @Test
    public void aRefusalIsThrownWithItsCodeAndMessage() {
        try {
            gson.fromJson("{\"code\":206001,\"msg\":\"登录已失效，请重新登录\"}", BaseObject.class);
            // The call must throw; returning normally fails the test.
            fail();
        } catch (BizException e) {
            assertEquals(206001, e.getCode());
            assertEquals("登录已失效，请重新登录", e.getMessage());
        }
    }
}
