/*
 * Discovers and runs startup initializers listed as metadata on the InitializationProvider entry,
 * building each one's dependencies first and caching every result by class. getInstance hands out
 * one shared instance. discoverAndInitialize reads the provider metadata and passes it to
 * discoverComponents, which registers each listed class that implements Initializer and
 * initializes them under the shared lock. getOrInitialize serves later requests from the cache, or
 * builds the component on demand through the same doInitialize recursion, which tracks classes in
 * progress to reject dependency cycles.
 */
package app.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.startup.InitializationProvider;
import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.tracing.Trace;

public final class AppInitializer {

    /**
     * Guards both the singleton creation and the initialization passes that write
     * initializedComponents.
     */
    public static final Object lock = new Object();

    /**
     * volatile lets the first, unlocked read in getInstance see a fully built instance.
     */
    public static volatile AppInitializer instance;

    public final Context appContext;

    public final Set discoveredComponents;

    public final Map initializedComponents;

    public AppInitializer(@NonNull Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // onto an activity.
        appContext = context.getApplicationContext();
        discoveredComponents = new HashSet();
        initializedComponents = new HashMap();
    }

    @NonNull
    public static AppInitializer getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (lock) {
                // Second check under the lock: if two threads both saw null, only one instance is
                // created.
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public void discoverAndInitialize() {
        try {
            Trace.beginSection("Startup");
            ComponentName provider = new ComponentName(appContext.getPackageName(), InitializationProvider.class.getName());
            PackageManager packageManager = appContext.getPackageManager();
            ProviderInfo providerInfo = packageManager.getProviderInfo(provider, PackageManager.GET_META_DATA);
            // A provider without metadata gives a null bundle, which discoverComponents ignores.
            discoverComponents(providerInfo.metaData);
        } catch (PackageManager.NameNotFoundException exception) {
            throw new StartupException(exception);
        } finally {
            Trace.endSection();
        }
    }

    public void discoverComponents(@Nullable Bundle metadata) {
        String startup = appContext.getString(StartupResIds.androidx_startup);
        if (metadata != null) {
            try {
                Set<Class<?>> initializing = new HashSet();
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    // Only keys whose value equals the startup string are treated as class names;
                    // other metadata entries are skipped.
                    if (startup.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        // Classes that do not implement Initializer are skipped without error,
                        // while a class name that cannot be loaded aborts discovery with
                        // StartupException.
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            discoveredComponents.add(clazz);
                        }
                    }
                }
                // HashSet order is unspecified, so dependencies() is the only ordering guarantee.
                // Components already created as dependencies are not created again. The lock is
                // the one getOrInitialize holds, so the two never write the map at once.
                synchronized (lock) {
                    for (Class component : (Set<Class>) discoveredComponents) {
                        doInitialize(component, initializing);
                    }
                }
            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    @NonNull
    public Object getOrInitialize(@NonNull Class component) {
        synchronized (lock) {
            Object instance = initializedComponents.get(component);
            if (instance == null) {
                // A fresh in-progress set for each request, so cycle detection covers only this
                // call's dependency chain.
                return doInitialize(component, new HashSet());
            }
            return instance;
        }
    }

    @NonNull
    public final Object doInitialize(@NonNull Class component, @NonNull Set initializing) {
        boolean tracingEnabled = Trace.isEnabled();
        try {
            if (tracingEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // Example: A depends on B and B on A. A is added, then B is added, then A is requested
            // again while still in the set, so this throws, and each enclosing call wraps the
            // error again as StartupException.
            if (initializing.contains(component)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", component.getName()));
            }
            Object result;
            if (!initializedComponents.containsKey(component)) {
                initializing.add(component);
                try {
                    Class<? extends Initializer<?>> clazz = component;
                    // Each initializer needs an accessible no-argument constructor; otherwise
                    // reflection throws, and the failure is wrapped below.
                    Initializer<?> initializer = clazz.getDeclaredConstructor().newInstance();
                    List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> dependency : dependencies) {
                            if (!initializedComponents.containsKey(dependency)) {
                                doInitialize(dependency, initializing);
                            }
                        }
                    }
                    // create runs only after each dependency is in the map, so it can obtain them
                    // from the cache.
                    result = initializer.create(appContext);
                    // Removed before caching, so a later request for this class is answered from
                    // the map instead of tripping the cycle check.
                    initializing.remove(component);
                    initializedComponents.put(component, result);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                result = initializedComponents.get(component);
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }

    @NonNull
    public Object getComponent(@NonNull Class component) {
        // Same behaviour as getOrInitialize: a component that is not yet cached is built on this
        // call.
        return getOrInitialize(component);
    }

    public boolean isDiscovered(@NonNull Class component) {
        // True only for classes found in the metadata; components built solely through
        // getOrInitialize are not recorded here.
        return discoveredComponents.contains(component);
    }
}
