// Stand-in for Icepick 3's icepick.Injector (not served by any registry in that version): the base of
// the shipped X$$Icepick classes, and the Helper they read and write the Bundle with, each key under
// the class's own prefix.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class Injector {

    /** The injector of a class with no @State of its own: nothing to save or restore. */
    public static class Object<T> extends Injector {

        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    public static class Helper {

        private final String prefix;

        public Helper(String prefix) {
            this.prefix = prefix;
        }

        public int getInt(Bundle state, String key) {
            return state.getInt(prefix + key);
        }

        public void putInt(Bundle state, String key, int value) {
            state.putInt(prefix + key, value);
        }

        public Serializable getSerializable(Bundle state, String key) {
            return state.getSerializable(prefix + key);
        }

        public void putSerializable(Bundle state, String key, Serializable value) {
            state.putSerializable(prefix + key, value);
        }

        public String getString(Bundle state, String key) {
            return state.getString(prefix + key);
        }

        public void putString(Bundle state, String key, String value) {
            state.putString(prefix + key, value);
        }

        public <T extends Parcelable> T getParcelable(Bundle state, String key) {
            return state.getParcelable(prefix + key);
        }

        public void putParcelable(Bundle state, String key, Parcelable value) {
            state.putParcelable(prefix + key, value);
        }

        public ArrayList<String> getStringArrayList(Bundle state, String key) {
            return state.getStringArrayList(prefix + key);
        }

        public void putStringArrayList(Bundle state, String key, ArrayList<String> value) {
            state.putStringArrayList(prefix + key, value);
        }
    }
}
