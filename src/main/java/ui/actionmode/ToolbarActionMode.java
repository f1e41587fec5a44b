/*
 * Implements an action mode shown in an ActionBarContextView. Title, subtitle, custom view and
 * title-optional state are passed to that view, and menu events are forwarded to the client
 * Callback. The MenuBuilder created in the constructor reports item selections and mode changes
 * back to this object. This object turns them into onActionItemClicked and onPrepareActionMode
 * calls. finish() ends the mode once.
 */
package ui.actionmode;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.lang.ref.WeakReference;

import androidx.appcompat.view.SupportMenuInflater;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ToolbarActionMode extends ActionMode implements androidx.appcompat.view.menu.MenuBuilder.Callback {
    public Context mContext;
    public Callback mCallback;
    public ActionBarContextView mContextView;
    public boolean mFinished;
    public androidx.appcompat.view.menu.MenuBuilder mMenu;
    public boolean mFocusable;
    public WeakReference<View> mCustomView;

    public ToolbarActionMode(Context context, ActionBarContextView actionBarContextView, Callback callback, boolean focusable) {
        this.mContext = context;
        this.mContextView = actionBarContextView;
        this.mCallback = callback;
        // The menu uses the context view's context. The default show-as-action value 1 is
        // MenuItem.SHOW_AS_ACTION_IF_ROOM.
        androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(actionBarContextView.getContext()).setDefaultShowAsAction(1);
        this.mMenu = menu;
        // Registers this mode on the menu so that onMenuItemSelected() and onMenuModeChange() receive its events.
        menu.setCallback(this);
        this.mFocusable = focusable;
    }

    @Override // androidx.appcompat.view.menu.MenuBuilder.Callback
    public boolean onMenuItemSelected(@NonNull androidx.appcompat.view.menu.MenuBuilder menu, @NonNull MenuItem menuItem) {
        return this.mCallback.onActionItemClicked(this, menuItem);
    }

    @Override // androidx.appcompat.view.menu.MenuBuilder.Callback
    public void onMenuModeChange(@NonNull androidx.appcompat.view.menu.MenuBuilder menu) {
        // Re-runs the client's prepare step before reopening the overflow menu, so the menu shows
        // its items as updated.
        invalidate();
        this.mContextView.showOverflowMenu();
    }

    public void onCloseMenu(androidx.appcompat.view.menu.MenuBuilder menu, boolean closeAll) {
    }

    public void onCloseSubMenu(SubMenuBuilder subMenu) {
    }

    public boolean showSubmenu(SubMenuBuilder subMenu) {
        // An empty submenu is not shown but is still reported as handled.
        if (!subMenu.hasVisibleItems()) {
            return true;
        }
        new androidx.appcompat.view.menu.MenuPopupHelper(this.mContextView.getContext(), subMenu).show();
        return true;
    }

    @Override
    public void finish() {
        // The flag is never cleared, so onDestroyActionMode runs at most once and repeat calls do
        // nothing.
        if (this.mFinished) {
            return;
        }
        this.mFinished = true;
        this.mCallback.onDestroyActionMode(this);
    }

    @Override
    public View getCustomView() {
        WeakReference<View> weakReference = this.mCustomView;
        // The view is held weakly, so this returns null when none was set or when it has been
        // garbage-collected.
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    @Override
    public Menu getMenu() {
        return this.mMenu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Each call builds a new inflater.
        return new SupportMenuInflater(this.mContextView.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return this.mContextView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return this.mContextView.getTitle();
    }

    @Override
    public void invalidate() {
        // Ignores the callback's return value.
        this.mCallback.onPrepareActionMode(this, this.mMenu);
    }

    @Override
    public boolean getTitleOptionalHint() {
        // Reads the hint from the view, not from the mTitleOptional field.
        return this.mContextView.isTitleOptional();
    }

    @Override
    public boolean isUiFocusable() {
        return this.mFocusable;
    }

    @Override
    public void setCustomView(View view) {
        this.mContextView.setCustomView(view);
        // Passing null also drops the stored reference, so getCustomView then returns null.
        this.mCustomView = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void setSubtitle(int resId) {
        // Resolves the string through mContext rather than the view's context.
        setSubtitle(this.mContext.getString(resId));
    }

    @Override
    public void setTitle(int resId) {
        setTitle(this.mContext.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence charSequence) {
        this.mContextView.setSubtitle(charSequence);
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        this.mContextView.setTitle(charSequence);
    }

    @Override
    public void setTitleOptional(boolean titleOptional) {
        // Updates both the base field and the view, so isTitleOptional and getTitleOptionalHint
        // agree.
        super.setTitleOptional(titleOptional);
        this.mContextView.setTitleOptional(titleOptional);
    }
}
