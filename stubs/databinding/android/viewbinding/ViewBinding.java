// Stand-in for android.viewbinding.ViewBinding (the unserved viewbinding artifact), which data binding's ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
