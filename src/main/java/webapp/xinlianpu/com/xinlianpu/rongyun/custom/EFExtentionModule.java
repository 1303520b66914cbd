/*
 * Adds the app's own entries to the chat input's plugin panel on top of the library defaults.
 * Callers set the vote and protocol flags and the contact-card provider on this module. The
 * conversation screen then calls getPluginModules, which builds the list. Each call creates fresh
 * plugin instances and stores them in the fields, so the fields always hold the objects from the
 * most recent call.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.custom;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.rongyun.contactcard.ContactCardContext;
import webapp.xinlianpu.com.xinlianpu.rongyun.contactcard.ContactCardPlugin;
import webapp.xinlianpu.com.xinlianpu.rongyun.contactcard.IContactCardClickListener;
import webapp.xinlianpu.com.xinlianpu.rongyun.contactcard.IContactCardInfoProvider;
import webapp.xinlianpu.com.xinlianpu.rongyun.recognizer.RecognizePlugin;

public class EFExtentionModule extends DefaultExtensionModule {
    /**
     * Each plugin field is reassigned on every getPluginModules call. Until the first call, every
     * field is null.
     */
    private TaskPlugin taskPlugin;
    private VideoPlugin videoPlugin;
    private RecognizePlugin recognizePlugin;
    private FileManagePlugin fileManagePlugin;
    private VotePlugin votePlugin;
    private ProtocalPlugin protocalPlugin;
    /**
     * The module only stores this listener through its getter and setter. No method here invokes
     * it.
     */
    private IContactCardClickListener iContactCardClickListener;
    private IContactCardInfoProvider iContactCardInfoProvider;
    /**
     * Both flags default to false and are read only while the list is built. They must be set
     * before the panel is requested, or that panel omits the matching entry.
     */
    private boolean showVote;
    private boolean showProtocal;

    public IContactCardClickListener getiContactCardClickListener() {
        return iContactCardClickListener;
    }

    public void setiContactCardClickListener(IContactCardClickListener iContactCardClickListener) {
        this.iContactCardClickListener = iContactCardClickListener;
    }

    public IContactCardInfoProvider getiContactCardInfoProvider() {
        return iContactCardInfoProvider;
    }

    /**
     * Besides keeping a local reference, the setter pushes the provider into the
     * ContactCardContext singleton. Calling it again replaces the provider there for every caller
     * that reads the singleton.
     */
    public void setiContactCardInfoProvider(IContactCardInfoProvider iContactCardInfoProvider) {
        this.iContactCardInfoProvider = iContactCardInfoProvider;
        ContactCardContext.getInstance().setContactCardInfoProvider(iContactCardInfoProvider);
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // The list returned by the superclass is modified in place and returned, so the library
        // defaults stay first.
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        taskPlugin = new TaskPlugin();
        videoPlugin = new VideoPlugin();
        // The task entry is appended at the end before the video entry is inserted. That
        // guarantees the list holds at least one element, so index 1 is always a valid insert
        // position.
        pluginModules.add(taskPlugin);
        // The video entry is inserted at position 1, after the first default entry. For example,
        // defaults [A, B] become [A, B, Task] and then [A, Video, B, Task].
        pluginModules.add(1, videoPlugin);
        fileManagePlugin = new FileManagePlugin();
        recognizePlugin = new RecognizePlugin();
        pluginModules.add(fileManagePlugin);
        pluginModules.add(recognizePlugin);
        if (showVote) {
            votePlugin = new VotePlugin();
            pluginModules.add(votePlugin);
        }
        if (showProtocal) {
            protocalPlugin = new ProtocalPlugin();
            pluginModules.add(protocalPlugin);
        }
        // The contact-card entry is added last, after the optional vote and protocol entries, so
        // it always ends the panel.
        ContactCardPlugin contactCardPlugin = new ContactCardPlugin();
        pluginModules.add(contactCardPlugin);
        return pluginModules;
    }

    public void setShowProtocal(boolean showProtocal) {
        this.showProtocal = showProtocal;
    }

    public void setShowVote(boolean showVote) {
        this.showVote = showVote;
    }

}
