/*
 * Defines a contextual action mode: subclasses supply the menu, title, subtitle and custom view. A
 * Callback receives the create, prepare, item-click and destroy events. The base class itself only
 * stores a tag and a title-optional flag.
 */
package ui.actionmode;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.RestrictTo;

public abstract class ActionMode {
    public Object mTag;
    public boolean mTitleOptional;

    public interface Callback {
        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        boolean onCreateActionMode(ActionMode mode, Menu menu);

        void onDestroyActionMode(ActionMode mode);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);
    }

    public abstract void finish();

    public abstract View getCustomView();

    public abstract Menu getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(int resId);

    public abstract void setSubtitle(CharSequence charSequence);

    public abstract void setTitle(int resId);

    public abstract void setTitle(CharSequence charSequence);

    /**
     * Defaults to false here; subclasses may report a hint taken from their own view.
     */
    public boolean getTitleOptionalHint() {
        return false;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public boolean isUiFocusable() {
        return true;
    }

    public Object getTag() {
        return this.mTag;
    }

    public void setTag(Object tag) {
        this.mTag = tag;
    }

    /**
     * Only stores the flag. The base class does nothing else with it, and getTitleOptionalHint
     * here does not read it.
     */
    public void setTitleOptional(boolean titleOptional) {
        this.mTitleOptional = titleOptional;
    }

    public boolean isTitleOptional() {
        return this.mTitleOptional;
    }
}
