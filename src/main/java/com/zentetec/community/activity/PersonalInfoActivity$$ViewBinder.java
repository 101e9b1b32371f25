/*
 * Connects a PersonalInfoActivity to its inflated views through ButterKnife. bind looks up the
 * required text view and back view in the source, stores the text view on the activity, and
 * attaches a debounced click listener to the back view that calls back(). The returned
 * BindingUnbinder keeps the back view so that unbind can clear the field and detach that listener.
 */
package com.zentetec.community.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ViewBinder<T>{

	protected BindingUnbinder<T> createUnbinder(T target) {
		return new BindingUnbinder<>(target);
	}

	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		BindingUnbinder<T> binder = createUnbinder(target);
		target.personalInfo = finder.castView(finder.findRequiredView(source, 
				R.id.personal_info, "field \'personalInfo\'"), R.id.personal_info, "field \'personalInfo\'");
		
		binder.backView = finder.findRequiredView(source, R.id.back, "method \'back\'");
		binder.backView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.back();
			}
		});
		return binder;
	}

	protected static class BindingUnbinder<T extends PersonalInfoActivity> implements Unbinder{
		private T target;
		View backView;

        protected BindingUnbinder(T target) {
            this.target = target;
        }
		
		protected void releaseViews(T target) {
			target.personalInfo = null;

			backView.setOnClickListener(null);
		}
		
		@Override
		public final void unbind() {
			// Each binding can be released once: a second unbind finds target already null and
			// throws instead of touching released views.
			if(this.target != null) {
				this.releaseViews(this.target);
				this.target = null;
			} else {
				throw new IllegalStateException("Bindings already cleared.");
			}
		}
	}
}
