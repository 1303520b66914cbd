/*
 * Reports whether the device has a network connection, taking the context from Utils so callers
 * need none.
 */
package webapp.xinlianpu.com.xinlianpu.utils;

import webapp.xinlianpu.com.xinlianpu.http.utils.CheckNetwork;

/**
 * Network state of the device, without a context argument.
 */
public class NetworkUtils {

    public static boolean isConnected() {
        return CheckNetwork.isNetworkConnected(Utils.getContext());
    }
}
