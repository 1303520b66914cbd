/* Stand-in for the MZBannerView library (not served): creates one MZViewHolder per banner page. */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
