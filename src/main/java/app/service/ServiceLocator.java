package app.service;

import java.util.ServiceLoader;

import m.e0.d.k_2;
import m.j0.d;

public final class ServiceLocator {
    public static final ServiceLocator instance = new ServiceLocator();

    // Returns the first registered implementation, or null when none can be loaded.
    public final <S> S load(d<S> serviceClass) {
        k_2.e(serviceClass, "serviceClass");
        S s = null;
        try {
            // Any failure here, including having no provider at all, is swallowed and returns
            // null, so callers must null-check.
            s = ServiceLoader.load(m.e0.a_2.b(serviceClass)).iterator().next();
        } catch (Exception ignored) {
        }
        return s;
    }
}
