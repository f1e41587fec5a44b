// Stand-in for LeanbackSettingsFragmentCompat of androidx.leanback:leanback-preference, which no
// registry here serves. Written from the app's SettingsFragment: it hosts the preference screens.
package androidx.leanback.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

/**
 * A settings fragment that shows one preference fragment at a time in a container it makes in
 * code. The subclass puts the first screen up in onPreferenceStartInitialScreen by calling
 * startPreferenceFragment; a later startPreferenceFragment (a nested screen) goes on the back
 * stack, and back returns to the screen before. The preference fragments find this fragment as
 * their parent for onPreferenceStartFragment and onPreferenceStartScreen.
 */
public abstract class LeanbackSettingsFragmentCompat extends Fragment
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback,
        PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    /**
     * This stub handles no preference dialogs; the library also answers onPreferenceDisplayDialog,
     * showing list and edit-text preferences in leanback dialog fragments.
     */
    private static final String STATE_CONTAINER_ID = "leanback.settings.containerId";

    private int containerId = View.NO_ID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same id after a re-creation lets the restored child fragments find their container.
        if (containerId == View.NO_ID) {
            containerId = savedInstanceState != null
                    ? savedInstanceState.getInt(STATE_CONTAINER_ID, View.generateViewId())
                    : View.generateViewId();
        }
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(containerId);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final FragmentManager children = getChildFragmentManager();
        final OnBackPressedCallback back = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                children.popBackStack();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), back);
        children.addOnBackStackChangedListener(
                () -> back.setEnabled(children.getBackStackEntryCount() > 0));
        back.setEnabled(children.getBackStackEntryCount() > 0);
        if (savedInstanceState == null) {
            onPreferenceStartInitialScreen();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }

    /** Called when the first screen is due; the subclass calls startPreferenceFragment here. */
    public abstract void onPreferenceStartInitialScreen();

    /**
     * A preference with a fragment was clicked in caller; true means it was handled here. The
     * subclass takes the arguments as nullable.
     */
    @Override
    public abstract boolean onPreferenceStartFragment(@Nullable PreferenceFragmentCompat caller, @Nullable Preference pref);

    /** A nested PreferenceScreen was clicked in caller; true means it was handled here. */
    @Override
    public abstract boolean onPreferenceStartScreen(@Nullable PreferenceFragmentCompat caller, PreferenceScreen pref);

    /** Shows the fragment in the container; a screen already shown goes on the back stack. */
    public void startPreferenceFragment(Fragment fragment) {
        FragmentManager children = getChildFragmentManager();
        FragmentTransaction transaction = children.beginTransaction();
        if (children.findFragmentById(containerId) != null) {
            transaction.addToBackStack(null);
        }
        transaction.replace(containerId, fragment).commit();
    }
}
