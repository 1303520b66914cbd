/* Stand-in for the IM kit (not served): a module that contributes plugins to the chat input's panel. */
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {
    /**
     * The kit's own interface also declares onInit, onConnect and getEmoticonTabs, and only this
     * one is declared here.
     */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
