// Stand-in for the live plugin's reflection helper: reads a named field through the class and its superclasses.
package com.bytedance.android.live.base.api;

import java.lang.reflect.Field;

public class JavaCallsUtils {

    public static Object getField(Object target, String name) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
