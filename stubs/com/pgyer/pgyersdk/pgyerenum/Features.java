/* Stand-in for the Pgyer SDK (com.pgyer.pgyersdk, not served): the SDK features an app can turn on. */
package com.pgyer.pgyersdk.pgyerenum;

public enum Features {
    CHECK_UPDATE
}
