/* Stand-in for the IM kit's push module (not served): which push channel delivered a notification; here
   always the kit's own. */
package io.rong.push;

public enum PushType {
    /**
     * Only RONG; the kit's enum also lists vendor channels.
     */
    RONG
}
