/*
 * Connects a BackGroundAdapter.ViewHolderApp to its row views: the constructor finds the clickable
 * container, the background image and the selection mark by id and writes them into the holder,
 * and unbind sets those fields back to null.
 */
package com.obranix.app.lockerampinity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obranix.app.lockerampinity.R;

public class BackGroundAdapter$ViewHolderApp_ViewBinding implements Unbinder {
  private BackGroundAdapter.ViewHolderApp target;

  @UiThread
  public BackGroundAdapter$ViewHolderApp_ViewBinding(BackGroundAdapter.ViewHolderApp target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so the row layout must
    // contain all three views.
    target.item_background = Utils.findRequiredViewAsType(source, R.id.item_background, "field 'item_background'", RelativeLayout.class);
    target.img_background = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'img_background'", ImageView.class);
    target.img_select_icon = Utils.findRequiredViewAsType(source, R.id.img_select_icon, "field 'img_select_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackGroundAdapter.ViewHolderApp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_background = null;
    target.img_background = null;
    target.img_select_icon = null;
  }
}
