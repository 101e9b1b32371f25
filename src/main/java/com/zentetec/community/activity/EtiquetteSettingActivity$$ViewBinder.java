/*
 * Binds the etiquette settings screen to an EtiquetteSettingActivity. Three required views become
 * fields of the activity, and three container views route clicks to its back, setStartTime and
 * setEndTime methods. The clickable views are kept in the returned ViewHolder, whose unbind can
 * run once and clears the fields and removes the listeners.
 */
package com.zentetec.community.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class EtiquetteSettingActivity$$ViewBinder<T extends EtiquetteSettingActivity> implements ViewBinder<T> {
   protected EtiquetteSettingActivity$$ViewBinder.ViewHolder<T> createHolder(T target) {
      return new EtiquetteSettingActivity$$ViewBinder.ViewHolder(target);
   }

   /**
    * Every id must be present in source, since findRequiredView fails with the given description
    * otherwise; castView checks each view against its field's type.
    */
   public Unbinder bind(Finder finder, T target, Object source) {
      EtiquetteSettingActivity$$ViewBinder.ViewHolder<T> viewHolder = this.createHolder(target);
      target.etiquetteToggle = finder.castView(finder.findRequiredView(source, R.id.etiquette_toggle, "field 'etiquetteToggle'"), R.id.etiquette_toggle, "field 'etiquetteToggle'");
      target.tvStartTime = finder.castView(finder.findRequiredView(source, R.id.start_time, "field 'tvStartTime'"), R.id.start_time, "field 'tvStartTime'");
      target.tvEndTime = finder.castView(finder.findRequiredView(source, R.id.end_time, "field 'tvEndTime'"), R.id.end_time, "field 'tvEndTime'");
      // back, start_time_container and end_time_container have no fields. They are held only so
      // that unbind can detach their listeners.
      View view = finder.findRequiredView(source, R.id.back, "method 'back'");
      viewHolder.backView = view;
      // Clicks go through DebouncingOnClickListener, which filters out rapid repeat clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View view) {
            target.back();
         }
      });
      view = finder.findRequiredView(source, R.id.start_time_container, "method 'setStartTime'");
      viewHolder.startTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View view) {
            target.setStartTime();
         }
      });
      view = finder.findRequiredView(source, R.id.end_time_container, "method 'setEndTime'");
      viewHolder.endTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View view) {
            target.setEndTime();
         }
      });
      return viewHolder;
   }

   protected static class ViewHolder<T extends EtiquetteSettingActivity> implements Unbinder {
      private T target;
      View backView;
      View startTimeView;
      View endTimeView;

      protected ViewHolder(T target) {
         this.target = target;
      }

      /**
       * Nulls the three view fields and removes the three click listeners set in bind.
       */
      protected void releaseViews(T target) {
         target.etiquetteToggle = null;
         target.tvStartTime = null;
         target.tvEndTime = null;
         this.backView.setOnClickListener(null);
         this.startTimeView.setOnClickListener(null);
         this.endTimeView.setOnClickListener(null);
      }

      /**
       * target is null only after a first unbind, so a second call throws IllegalStateException
       * and does not release again.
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
