/* Stand-in for the IM kit (not served): the input-panel modules in use. RongIM.init registers a
   DefaultExtensionModule; the app may swap it for its own. */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one ordered list of modules, adding each only once, and hands out copies.
 */
public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerExtensionModule(IExtensionModule module) {
        if (!modules.contains(module)) modules.add(module);
    }

    public synchronized void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }

    /** A copy, so callers may (un)register while going through it. */
    public synchronized List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }
}
