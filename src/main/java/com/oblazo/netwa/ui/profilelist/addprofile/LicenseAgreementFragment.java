/*
 * Hooks LicenseAgreementFragmentBase into the lifecycle the same way as the other fragments in
 * this flow. onCreate builds the task queue, helper, request arguments, profile request and
 * profile store, and onCreateView inflates fragment_license_agreement. onViewCreated leads to
 * onViewChanged, which finds the accept button, switch and text, then calls bindListeners and
 * after that loadAgreement.
 */
package com.oblazo.netwa.ui.profilelist.addprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblazo.netwa.R;
import com.oblazo.netwa.async.ContextTaskQueue;
import com.oblazo.netwa.httprequests.api.ProfileRequestFactory_;
import com.oblazo.netwa.httprequests.args.DeviceRequestArgs;
import com.oblazo.netwa.storage.prefs.ProfileStoreFactory_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LicenseAgreementFragment extends LicenseAgreementFragmentBase
    implements HasViews, OnViewChangedListener {

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Making this instance's notifier current around init_ ties the listener registration to this
    // fragment; the old notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // These collaborators must exist before the view is created, because loadAgreement, called
    // from onViewChanged, uses request, requestParams, profileStore and taskQueue.
    taskQueue = ContextTaskQueue.create(getActivity());
    helper = AddProfileFragmentHelper.create(getActivity());
    requestParams = DeviceRequestArgs.create(getActivity());
    request = ProfileRequestFactory_.getInstance_(getActivity());
    profileStore = ProfileStoreFactory_.getInstance_(getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // The layout is inflated only when the base returns no view.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_license_agreement, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulling the views on destroy releases the old hierarchy; they are looked up again on the
    // next onViewChanged.
    contentView_ = null;
    acceptButton = null;
    agreementSwitch = null;
    agreementText = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Without a view there is nothing to search, so null is returned instead of throwing.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  public static LicenseAgreementFragmentBuilder builder() {
    return new LicenseAgreementFragmentBuilder();
  }

  public static class LicenseAgreementFragmentBuilder extends FragmentBuilder<LicenseAgreementFragmentBuilder, LicenseAgreementFragmentBase> {

    @Override
    public LicenseAgreementFragmentBase build() {
      LicenseAgreementFragment fragment_ = new LicenseAgreementFragment();
      fragment_.setArguments(args);
      return fragment_;
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    acceptButton = hasViews.internalFindViewById(R.id.acceptLicense);
    agreementSwitch = hasViews.internalFindViewById(R.id.agreementSwitch);
    agreementText = hasViews.internalFindViewById(R.id.agreementText);
    // Listeners are bound before the agreement loads, so the switch already reacts once
    // showAgreement enables it.
    bindListeners();
    loadAgreement();
  }

}
