/*
 * Holds one instance of each application module in a single shared registry and passes every
 * lifecycle call on to them. The first getInstance call builds the twelve modules and files each
 * under a numeric key, and the typed getters cast the entry for a key back to its class. create,
 * start, resume, pause and stop walk the modules in registration order, while destroy walks a
 * reversed copy taken at create time. Each module call has its own try block, so an exception from
 * one module is reported through ErrorReporter and the remaining modules still run.
 */
package com.cyvotia.app194765;

import android.content.Context;

import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.logging.AdsModule;
import com.cyvotia.app194765.logging.CacheModule;
import com.cyvotia.app194765.logging.ConfigModule;
import com.cyvotia.app194765.logging.ConnectivityModule;
import com.cyvotia.app194765.logging.ContentViewModule;
import com.cyvotia.app194765.logging.DisplayModule;
import com.cyvotia.app194765.logging.FeedModule;
import com.cyvotia.app194765.logging.FlurryModule;
import com.cyvotia.app194765.logging.LoggerModule;
import com.cyvotia.app194765.logging.Module;
import com.cyvotia.app194765.logging.NavigationModule;
import com.cyvotia.app194765.logging.SessionModule;
import com.cyvotia.app194765.logging.TransportModule;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Central registry for all modules.
 */
public final class ModuleRegistry implements Module {
    /**
     * Created when the class loads, but the modules are only registered by the first getInstance
     * call.
     */
    private static final ModuleRegistry INSTANCE = new ModuleRegistry();

    /**
     * Maps each sort key to its module for lookup by key, and the TreeMap keeps the keys in
     * ascending order.
     */
    private final Map modules;
    /**
     * Modules in registration order, and this list, not the map, drives every lifecycle loop.
     * Registering an existing key again would replace the map entry but leave both modules in this
     * list.
     */
    private final List moduleList;
    /**
     * Reversed copy of moduleList that each create call rebuilds. It stays empty until create
     * runs, so destroy before create does nothing.
     */
    private final List destroyOrder;
    private static boolean initialized = false;

    private ModuleRegistry() {
        this.modules = new TreeMap();
        this.moduleList = Collections.synchronizedList(new LinkedList());
        this.destroyOrder = Collections.synchronizedList(new LinkedList());
    }

    /**
     * Returns the registry of all modules, registering them on first use.
     */
    public static final ModuleRegistry getInstance() {
        // The keys rise in step with registration, so the map and the list agree on order.
        // ConfigModule at 30 comes before AdsModule and FlurryModule because their onCreateModule
        // reads the local or live config.
        if (!initialized) {
            INSTANCE.register(10, new LoggerModule());
            INSTANCE.register(20, new DisplayModule());
            INSTANCE.register(30, new ConfigModule());
            INSTANCE.register(40, new TransportModule());
            INSTANCE.register(50, new CacheModule());
            INSTANCE.register(60, new FeedModule());
            INSTANCE.register(70, new NavigationModule());
            INSTANCE.register(80, new AdsModule());
            INSTANCE.register(90, new FlurryModule());
            INSTANCE.register(100, new ContentViewModule());
            INSTANCE.register(110, new SessionModule());
            INSTANCE.register(120, new ConnectivityModule());
            // Set only after all twelve modules are registered, so later calls return the same
            // populated instance without registering again.
            initialized = true;
        }
        return INSTANCE;
    }

    /**
     * Each typed getter casts the entry at its key, and a key with no module gives null rather
     * than an exception.
     */
    public final LoggerModule getLoggerModule() {
        return (LoggerModule) get(10);
    }

    public final DisplayModule getDisplayModule() {
        return (DisplayModule) get(20);
    }

    /**
     * Gets the module for checking the application's local and live configurations and loading the remote live config.
     */
    public final ConfigModule getConfigModule() {
        return (ConfigModule) get(30);
    }

    public final TransportModule getTransportModule() {
        return (TransportModule) get(40);
    }

    public final CacheModule getCacheModule() {
        return (CacheModule) get(50);
    }

    public final FeedModule getFeedModule() {
        return (FeedModule) get(60);
    }

    public final NavigationModule getNavigationModule() {
        return (NavigationModule) get(70);
    }

    public final AdsModule getAdsModule() {
        return (AdsModule) get(80);
    }

    public final FlurryModule getFlurryModule() {
        return (FlurryModule) get(90);
    }

    public final ContentViewModule getContentViewModule() {
        return (ContentViewModule) get(100);
    }

    public final ConnectivityModule getConnectivityModule() {
        return (ConnectivityModule) get(120);
    }

    /**
     * Adds the module to both the key map and the ordered list, and only this method keeps the two
     * in step.
     */
    private void register(int sortKey, Module module) {
        this.modules.put(sortKey, module);
        this.moduleList.add(module);
    }

    /**
     * Returns null when no module is registered under sortKey.
     */
    public final Module get(int sortKey) {
        return (Module) this.modules.get(sortKey);
    }

    @Override
    public final synchronized void create(Context context) {
        // Cleared first so that repeated create calls leave one reversed copy rather than a
        // growing one. For example, modules 10, 20, ..., 120 are destroyed in the order 120, 110,
        // ..., 10.
        destroyOrder.clear();
        destroyOrder.addAll(moduleList);
        Collections.reverse(destroyOrder); // Release in the reverse order from creation

        // Later modules are still created even if an earlier one threw.
        for (Iterator iterator = moduleList.iterator(); iterator.hasNext(); ) {
            Module module = (Module) iterator.next();
            try {
                LoggerModule.getLogger().info("Creating " + module.getClass().getSimpleName());
                module.create(context);
            } catch (Exception e) {
                ErrorReporter.reportError(e);
            }
        }
    }

    @Override
    public final synchronized void destroy(Context context) {
        // Walks the reversed copy, so a module such as the config at key 30 is released after the
        // modules that were created after it.
        for (Iterator iterator = destroyOrder.iterator(); iterator.hasNext(); ) {
            Module module = (Module) iterator.next();
            try {
                LoggerModule.getLogger().info("Destroying " + module.getClass().getSimpleName());
                module.destroy(context);
            } catch (Exception e) {
                ErrorReporter.reportError(e);
            }
        }
    }

    @Override
    public final synchronized void start(Context context) {
        // start, resume, pause and stop all use creation order rather than the reversed order, and
        // none of them log.
        for (Iterator iterator = moduleList.iterator(); iterator.hasNext(); ) {
            Module module = (Module) iterator.next();
            try {
                module.start(context);
            } catch (Exception e) {
                ErrorReporter.reportError(e);
            }
        }
    }

    @Override
    public final synchronized void resume(Context context) {
        for (Iterator iterator = moduleList.iterator(); iterator.hasNext(); ) {
            Module module = (Module) iterator.next();
            try {
                module.resume(context);
            } catch (Exception e) {
                ErrorReporter.reportError(e);
            }
        }
    }

    @Override
    public final synchronized void pause(Context context) {
        for (Iterator iterator = moduleList.iterator(); iterator.hasNext(); ) {
            Module module = (Module) iterator.next();
            try {
                module.pause(context);
            } catch (Exception e) {
                ErrorReporter.reportError(e);
            }
        }
    }

    @Override
    public final synchronized void stop(Context context) {
        for (Iterator iterator = moduleList.iterator(); iterator.hasNext(); ) {
            Module module = (Module) iterator.next();
            try {
                module.stop(context);
            } catch (Exception e) {
                ErrorReporter.reportError(e);
            }
        }
    }

}
