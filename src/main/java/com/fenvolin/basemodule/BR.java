package com.fenvolin.basemodule;

import java.lang.reflect.Field;

/**
 * Generated glue of data binding: the ids of this module's binding variables. Every module's BR
 * gives a name the same id (viewModel is 12, as app.binding2.BindingIds has it).
 */
public class BR {
    public static final int _all = 0;
    public static final int emptyViewInfo = 4;
    public static final int viewModel = 12;

    public static String nameOf(Class<?> br, int id) {
        for (Field field : br.getFields()) {
            try {
                if (field.getType() == int.class && field.getInt(null) == id) {
                    return field.getName();
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return null;
    }
}
