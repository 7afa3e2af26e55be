/*
 * Looks up service implementations through Java's ServiceLoader, keyed by a Kotlin class.
 */
package app.service;

import java.util.ServiceLoader;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class ServiceLocator {
    public static final ServiceLocator instance = new ServiceLocator();

    // Returns the first registered implementation, or null when none can be loaded.
    public final <S> S load(KClass<S> serviceClass) {
        Intrinsics.checkNotNullParameter(serviceClass, "serviceClass");
        S s = null;
        try {
            // iterator().next() throws NoSuchElementException when no provider is registered, and
            // the catch turns that into a null result.
            s = ServiceLoader.load(JvmClassMappingKt.getJavaClass(serviceClass)).iterator().next();
        } catch (Exception ignored) {
        }
        return s;
    }
}
