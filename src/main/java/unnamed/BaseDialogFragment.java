/*
 * Dialog base that reaches BaseApplication's GameSettings; works only while attached to an
 * activity.
 */
package unnamed;

import android.support.v4.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

    public GameSettings getGameStorage() {
        return ((BaseApplication) getActivity().getApplication()).getSettings();
    }
}
