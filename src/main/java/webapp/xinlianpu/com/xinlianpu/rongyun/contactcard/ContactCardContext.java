/*
 * Holds one lazily created instance for the whole app, with two slots: the source of contacts for
 * contact cards and the handler for taps on a card. Both stay null until a setter is called, so
 * every reader must handle null. ContactCardPlugin does this for the provider.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.contactcard;

/**
 * Holds, for the whole app, who supplies the contacts for contact cards and who handles a tap on
 * a card.
 */
public class ContactCardContext {

    private static ContactCardContext instance;

    private IContactCardInfoProvider contactCardInfoProvider;
    private IContactCardClickListener contactCardClickListener;

    /**
     * synchronized, so that concurrent first calls still create only one instance.
     */
    public static synchronized ContactCardContext getInstance() {
        if (instance == null) {
            instance = new ContactCardContext();
        }
        return instance;
    }

    public IContactCardInfoProvider getContactCardInfoProvider() {
        return contactCardInfoProvider;
    }

    public void setContactCardInfoProvider(IContactCardInfoProvider contactCardInfoProvider) {
        this.contactCardInfoProvider = contactCardInfoProvider;
    }

    public IContactCardClickListener getContactCardClickListener() {
        return contactCardClickListener;
    }

    public void setContactCardClickListener(IContactCardClickListener contactCardClickListener) {
        this.contactCardClickListener = contactCardClickListener;
    }
}
