/*
 * Connects an AppListAdapter.ViewHolderApp to the views of one row: the constructor looks up the
 * icon, lock toggle and name views by id and writes them into the holder's fields, and unbind
 * clears those fields again.
 */
package com.obranix.app.lockerampinity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obranix.app.lockerampinity.R;

public class AppListAdapter$ViewHolderApp_ViewBinding implements Unbinder {
  private AppListAdapter.ViewHolderApp target;

  @UiThread
  public AppListAdapter$ViewHolderApp_ViewBinding(AppListAdapter.ViewHolderApp target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view found is of another type.
    target.img_app_icon = Utils.findRequiredViewAsType(source, R.id.img_app_icon, "field 'img_app_icon'", ImageView.class);
    target.img_lock_unlock = Utils.findRequiredViewAsType(source, R.id.img_lock_unlock, "field 'img_lock_unlock'", ImageView.class);
    target.txt_app_name = Utils.findRequiredViewAsType(source, R.id.txt_app_name, "field 'txt_app_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppListAdapter.ViewHolderApp target = this.target;
    // A second unbind call throws here, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_app_icon = null;
    target.img_lock_unlock = null;
    target.txt_app_name = null;
  }
}
