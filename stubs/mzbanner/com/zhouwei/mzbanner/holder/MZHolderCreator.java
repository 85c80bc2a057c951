// Stand-in for MZBannerView's MZHolderCreator (com.zhouwei.mzbanner): makes a holder per page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
