/*
 * Base class for the app's fragments. Its startActivity always adds a right-to-left slide, and
 * permission checks are passed to the host activity. On detach it fires a terminate signal that
 * ends any stream subscription taken until it. Subscriptions held in the composite are disposed
 * when the view is destroyed.
 */
package com.zentetec.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;

import com.zentetec.community.permission.PermissionGuard;
import com.zentetec.community.permission.PermissionHost;
import com.zentetec.traham.R;

public class BaseFragment extends Fragment implements PermissionHost {
	private CompositeDisposable disposables = new CompositeDisposable();
	// Emits when the fragment detaches, ending subscriptions that take until it
	private BehaviorSubject<Boolean> terminateSignal = BehaviorSubject.create();

	@Override
	public void startActivity(Intent intent) {
		startActivityWithAnimation(intent, R.anim.slide_in_right, R.anim.slide_out_left);
	}

	protected void startActivityWithAnimation(Intent intent, int animIn, int animOut) {
		super.startActivity(intent);

		// getActivity() returns null once the fragment is detached, so this must run while it is
		// attached or it throws.
		getActivity().overridePendingTransition(animIn, animOut);
	}

	@Override
	public PermissionGuard getPermissionGuard() {
		// Precondition: the host activity implements PermissionHost, or this cast throws
		// ClassCastException.
		return ((PermissionHost) getActivity()).getPermissionGuard();
	}

	public Observable<Boolean> getTerminateObservable() {
		return terminateSignal;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		disposables.dispose();

		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		// A BehaviorSubject replays its latest value, so a takeUntil that subscribes after detach
		// also ends at once.
		terminateSignal.onNext(true);

		super.onDetach();
	}
}
