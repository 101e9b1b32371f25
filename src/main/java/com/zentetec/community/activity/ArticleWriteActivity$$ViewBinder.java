/*
 * Wires the write screen's views to the fields of an ArticleWriteActivity and routes three clicks
 * to its upload, gallery and cancel methods. bind looks up each required view by id and casts it
 * where the field type needs a cast. It keeps the clickable views in a ViewHolder, and that holder
 * is the Unbinder it returns. The holder's unbind clears the fields and click listeners, and it
 * can run only once.
 */
package com.zentetec.community.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class ArticleWriteActivity$$ViewBinder<T extends ArticleWriteActivity> implements ViewBinder<T> {
   protected ArticleWriteActivity$$ViewBinder.ViewHolder<T> createHolder(T target) {
      return new ArticleWriteActivity$$ViewBinder.ViewHolder(target);
   }

   /**
    * Each findRequiredView fails with its description string when the id is missing from source,
    * so every listed id must exist in the layout. Clicks pass through DebouncingOnClickListener,
    * which filters out rapid repeat clicks.
    */
   public Unbinder bind(Finder finder, T target, Object source) {
      ArticleWriteActivity$$ViewBinder.ViewHolder<T> viewHolder = this.createHolder(target);
      target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
      View view = finder.findRequiredView(source, R.id.upload, "field 'upload' and method 'upload'");
      target.upload = finder.castView(view, R.id.upload, "field 'upload'");
      viewHolder.uploadView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View view) {
            target.upload();
         }
      });
      target.editText = finder.castView(finder.findRequiredView(source, R.id.edit_text, "field 'editText'"), R.id.edit_text, "field 'editText'");
      // The gallery field is a plain View, so no cast is needed here; the same holds for photoList
      // below.
      view = finder.findRequiredView(source, R.id.gallery, "field 'gallery' and method 'gallery'");
      target.gallery = view;
      viewHolder.galleryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View view) {
            target.gallery();
         }
      });
      target.cameraIcon = finder.castView(finder.findRequiredView(source, R.id.camera_icon, "field 'cameraIcon'"), R.id.camera_icon, "field 'cameraIcon'");
      target.photoList = finder.findRequiredView(source, R.id.photo_list, "field 'photoList'");
      target.fileUploadRate = finder.castView(finder.findRequiredView(source, R.id.file_upload_rate, "field 'fileUploadRate'"), R.id.file_upload_rate, "field 'fileUploadRate'");
      // cancel has no field in the target. Its view is kept only in the holder so that its
      // listener can be removed on unbind.
      view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
      viewHolder.cancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View view) {
            target.cancel();
         }
      });
      return viewHolder;
   }

   /**
    * target also marks whether the bindings are still live: it is non-null from construction until
    * the first unbind.
    */
   protected static class ViewHolder<T extends ArticleWriteActivity> implements Unbinder {
      private T target;
      View uploadView;
      View galleryView;
      View cancelView;

      protected ViewHolder(T target) {
         this.target = target;
      }

      protected void releaseViews(T target) {
         target.title = null;
         this.uploadView.setOnClickListener(null);
         target.upload = null;
         target.editText = null;
         this.galleryView.setOnClickListener(null);
         target.gallery = null;
         target.cameraIcon = null;
         target.photoList = null;
         target.fileUploadRate = null;
         this.cancelView.setOnClickListener(null);
      }

      /**
       * A second call throws IllegalStateException because target was set to null after the first
       * release.
       */
      public final void unbind() {
         if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            this.releaseViews(this.target);
            this.target = null;
         }
      }
   }
}
