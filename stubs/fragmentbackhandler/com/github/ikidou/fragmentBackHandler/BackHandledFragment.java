// Stand-in for FragmentBackHandler's BackHandledFragment: takes a back press itself (interceptBackPressed) or hands it to its child fragments.
package com.github.ikidou.fragmentBackHandler;

import android.support.v4.app.Fragment;

public abstract class BackHandledFragment extends Fragment implements FragmentBackHandler {

    @Override
    public boolean onBackPressed() {
        return interceptBackPressed() || BackHandlerHelper.handleBackPress(this);
    }

    public boolean interceptBackPressed() {
        return false;
    }
}
