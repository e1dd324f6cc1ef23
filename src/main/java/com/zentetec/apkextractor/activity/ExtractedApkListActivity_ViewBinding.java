/*
 * Looks up the spinner, recycler view and empty view of an ExtractedApkListActivity layout and
 * stores them in its fields, and attaches click listeners to the back and remove-all views. unbind
 * clears the fields and detaches the listeners.
 */
package com.zentetec.apkextractor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentetec.apkextractor.R;
import com.zentetec.apkextractor.view.ApkExtractorSpinner;

public class ExtractedApkListActivity_ViewBinding implements Unbinder {
  private ExtractedApkListActivity target;

  private View backView;
  private View removeAllView;

  public ExtractedApkListActivity_ViewBinding(ExtractedApkListActivity target, View source) {
    this.target = target;

    // Each findRequired call throws if its id is missing from the layout, so binding stops at the
    // first missing view.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", ApkExtractorSpinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");

    backView = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView.setOnClickListener(new BackClickListener(this, target));

    removeAllView = Utils.findRequiredView(source, R.id.remove_all, "method 'removeAll'");
    removeAllView.setOnClickListener(new RemoveAllClickListener(this, target));
  }

  public void unbind() {
    // The target is copied to a local first so its fields can still be nulled after this.target is
    // cleared. A second unbind throws because this.target is already null.
    ExtractedApkListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.recyclerView = null;
    target.empty = null;

    backView.setOnClickListener(null);
    backView = null;
    removeAllView.setOnClickListener(null);
    removeAllView = null;
  }
}
