/*
 * Inflates the subclass's layout, passes the root to onInitView, then runs onInitData.
 */
package selbenex.ycode.cn.selbenex.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void onInitView(View v);

    protected abstract void onInitData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(getLayoutId(), container, false);
        onInitView(v);
        onInitData();
        return v;
    }
}
