// Stand-in for LeanbackPreferenceFragmentCompat of androidx.leanback:leanback-preference, which no
// registry here serves. Written from the app's SettingsFragment: a preference list under the title
// of its screen.
package androidx.leanback.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

/**
 * A PreferenceFragmentCompat whose list stands under a title line showing the title of the
 * preference screen.
 */
public abstract class LeanbackPreferenceFragmentCompat extends PreferenceFragmentCompat {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View list = super.onCreateView(inflater, container, savedInstanceState);
        float density = inflater.getContext().getResources().getDisplayMetrics().density;
        int pad = (int) (24 * density);

        // This stub builds the title in code; the library inflates it from a leanback layout.
        TextView title = new TextView(inflater.getContext());
        title.setTextSize(22);
        title.setPadding(pad, pad, pad, pad / 2);
        PreferenceScreen screen = getPreferenceScreen();
        if (screen != null) {
            title.setText(screen.getTitle());
        }
        title.setVisibility(title.getText().length() > 0 ? View.VISIBLE : View.GONE);

        LinearLayout frame = new LinearLayout(inflater.getContext());
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.addView(title);
        frame.addView(list, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }
}
