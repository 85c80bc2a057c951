// Stand-in for FragmentBackHandler's FragmentBackHandler (com.github.ikidou.fragmentBackHandler): a fragment that may take a back press.
package com.github.ikidou.fragmentBackHandler;

public interface FragmentBackHandler {
    /** true if the back press was handled here. */
    boolean onBackPressed();
}
