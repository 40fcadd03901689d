/*
 * Wires EnterInfoFragmentBase into the fragment lifecycle through AndroidAnnotations. onCreate
 * fills the strings, arguments and collaborators, onCreateView inflates the layout, and
 * onViewCreated triggers onViewChanged, which looks up the views and then runs the base's
 * initialize and bindButton. The builder puts its argument bundle on a new instance, and
 * injectFragmentArguments_ reads it back during onCreate. The views are dropped in onDestroyView,
 * so a recreated view gets fresh lookups.
 */
package com.oblazo.netwa.ui.profilelist.addprofile;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblazo.netwa.R;
import com.oblazo.netwa.async.ContextTaskQueue;
import com.oblazo.netwa.httprequests.api.NicknameRequestFactory_;
import com.oblazo.netwa.httprequests.args.DeviceRequestArgs;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EnterInfoFragment extends EnterInfoFragmentBase
    implements HasViews, OnViewChangedListener {

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The per-instance notifier is current only while init_ and super.onCreate run, so
    // registerOnViewChangedListener attaches this fragment to its own notifier; the previous
    // notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    // getActivity must be non-null here, as it is during onCreate of an attached fragment.
    Resources resources_ = getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    telegramName = resources_.getString(R.string.telegramName);
    whatsappName = resources_.getString(R.string.whatsappName);
    nameHint = resources_.getString(R.string.nameHint);
    vkPidHint = resources_.getString(R.string.vkPidHint);
    okLabel = resources_.getString(R.string.okWithCapital);
    // Each argument key is optional, and a missing key leaves its field at the default 0.
    injectFragmentArguments_();
    taskQueue = ContextTaskQueue.create(getActivity());
    helper = AddProfileFragmentHelper.create(getActivity());
    request = NicknameRequestFactory_.getInstance_(getActivity());
    requestParams = DeviceRequestArgs.create(getActivity());
  }

  private void injectFragmentArguments_() {
    Bundle arguments = getArguments();
    // Example: showEnterInfo passes only PID_KEY, so networkType stays 0 and the base's setTitle
    // matches no case; NumberEntryFragmentBase passes both keys.
    if (arguments != null) {
      if (arguments.containsKey("TYPE_OF_SOCIAL_NETWORK")) {
        networkType = arguments.getInt("TYPE_OF_SOCIAL_NETWORK");
      }
      if (arguments.containsKey("PID_KEY")) {
        pid = arguments.getInt("PID_KEY");
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The base may supply its own view; enter_info_fragment is inflated only when it returns null,
    // with attachToRoot false because the fragment manager adds the view.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.enter_info_fragment, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing these references releases the destroyed view tree; onViewChanged assigns them again
    // when a new view is created.
    contentView_ = null;
    nameInput = null;
    titleText = null;
    progressBar = null;
    confirmButton = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // There is no view before onCreateView or after onDestroyView, so lookups return null.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  public static EnterInfoFragmentBuilder builder() {
    return new EnterInfoFragmentBuilder();
  }

  public static class EnterInfoFragmentBuilder extends FragmentBuilder<EnterInfoFragmentBuilder, EnterInfoFragmentBase> {

    @Override
    public EnterInfoFragmentBase build() {
      EnterInfoFragment fragment_ = new EnterInfoFragment();
      // args is the Bundle filled by the builder's arg calls; it becomes the fragment's arguments
      // for injectFragmentArguments_ to read.
      fragment_.setArguments(args);
      return fragment_;
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    nameInput = hasViews.internalFindViewById(R.id.numberInputEditText);
    titleText = hasViews.internalFindViewById(R.id.enterTitle);
    progressBar = hasViews.internalFindViewById(R.id.okProgressBar);
    confirmButton = hasViews.internalFindViewById(R.id.confirmPidButton);
    // initialize and bindButton dereference these views, so they must run after the lookups.
    initialize();
    bindButton();
  }

}
