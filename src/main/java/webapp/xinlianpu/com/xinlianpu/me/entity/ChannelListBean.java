/*
 * Pairs a channel id with a name.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * A channel news can be published in.
 */
public class ChannelListBean {

    private String channelId;
    private String channelName;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public String toString() {
        // Because toString returns only the name, a view that shows items through toString
        // displays the name while getChannelId still gives the key; an unset name yields null.
        return channelName;
    }
}
