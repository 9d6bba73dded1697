/*
 * Base for fragments, which only name a layout through getLayoutId. getGameStorage reaches
 * BaseApplication's GameSettings through the host activity, so it needs the fragment to be
 * attached.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates the subclass's layout and binds its views; the bindings are released in
 * onDestroyView.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, so they are not held after the view is
        // destroyed.
        unbinder.unbind();
    }

    public abstract int getLayoutId();

    public GameSettings getGameStorage() {
        return ((BaseApplication) getActivity().getApplication()).getSettings();
    }
}
