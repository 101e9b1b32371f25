/*
 * Binds the views and click handlers of ImageViewActivity from a layout source and returns a
 * holder that can undo the binding. bind fills the activity's gesture image and download-rate
 * fields. It then wires the close and download views to the activity's close() and download()
 * through debouncing listeners. The holder keeps the target and both clickable views so that
 * unbind can clear the fields and detach the listeners, and it allows this only once.
 */
package com.zentetec.community.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.zentetec.traham.R;

public class ImageViewActivity$$ViewBinder<T extends ImageViewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The holder is created first so that each clickable view can be stored on it as soon as it is
    // found, ready to be released in releaseViews.
    ImageViewActivity$$ViewBinder.ViewBinderHolder<T> viewBinderHolder = createUnbinder(target);
    target.gestureImageView = finder.castView(finder.findRequiredView(source, R.id.gesture_image_view, "field 'gestureImageView'"), R.id.gesture_image_view, "field 'gestureImageView'");
    target.fileDownloadRate = finder.castView(finder.findRequiredView(source, R.id.file_download_rate, "field 'fileDownloadRate'"), R.id.file_download_rate, "field 'fileDownloadRate'");
    // Only the view is kept, on the holder rather than the activity, because unbinding needs it to
    // remove the listener.
    viewBinderHolder.closeButton = finder.findRequiredView(source, R.id.close, "method 'close'");
    viewBinderHolder.closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override()
      public void doClick(View view) {
        target.close();
      }
    });
    viewBinderHolder.downloadButton = finder.findRequiredView(source, R.id.download, "method 'download'");
    viewBinderHolder.downloadButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override()
      public void doClick(View view) {
        target.download();
      }
    });
    return viewBinderHolder;
  }

  /**
   * Protected so that a subclass binder can return its own holder.
   */
  protected ImageViewActivity$$ViewBinder.ViewBinderHolder<T> createUnbinder(T activity) {
    return new ViewBinderHolder<T>(activity);
  }

  protected static class ViewBinderHolder<T extends ImageViewActivity> implements Unbinder {
    private T target;

    View closeButton;

    View downloadButton;

    protected ViewBinderHolder(T target) {
        this.target = target;
    }

    protected void releaseViews(T target) {
      target.gestureImageView = null;
      target.fileDownloadRate = null;
      closeButton.setOnClickListener(null);
      downloadButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The first unbind nulls target, so a second call always ends here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}
