/*
 * Fills the download screen's RecyclerView field, searching the window's decor view when only the
 * activity is given, and nulls it on unbind. A second unbind throws because target is cleared by
 * then.
 */
package com.pellatro.course.ui.presonal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellatro.course.R;

public class DownloadRecordActivity_ViewBinding implements Unbinder {
  private DownloadRecordActivity target;

  public DownloadRecordActivity_ViewBinding(DownloadRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadRecordActivity_ViewBinding(DownloadRecordActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownloadRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
