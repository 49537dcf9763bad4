// Stand-in for Icepick 3's icepick.Icepick (not served by any registry in that version): finds the
// shipped "<class>$$Icepick" of the target's class, or of its nearest superclass that has one, and
// lets it save or restore the target's @State fields.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class Icepick {

    private static final Injector.Object<java.lang.Object> NONE = new Injector.Object<>();
    private static final Map<Class<?>, Injector.Object<java.lang.Object>> INJECTORS = new HashMap<>();

    private Icepick() {
    }

    public static <T> void saveInstanceState(T target, Bundle state) {
        injector(target.getClass()).save(target, state);
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        if (state != null) {
            injector(target.getClass()).restore(target, state);
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<java.lang.Object> injector(Class<?> type) {
        Injector.Object<java.lang.Object> injector = INJECTORS.get(type);
        if (injector == null) {
            try {
                injector = (Injector.Object<java.lang.Object>) Class.forName(type.getName() + "$$Icepick", true,
                        type.getClassLoader()).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                injector = type.getSuperclass() == null ? NONE : injector(type.getSuperclass());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create the Icepick injector of " + type.getName(), e);
            }
            INJECTORS.put(type, injector);
        }
        return injector;
    }
}
