/*
 * Sets up NumberEntryFragmentBase's fields and views in lifecycle order. onCreate loads six label
 * and hint strings, reads the TYPE_OF_SOCIAL_NETWORK argument, and creates the task queue, helper,
 * three profile requests and device request arguments. onCreateView inflates
 * number_entry_fragment, and onViewCreated leads to onViewChanged, which finds the input, title,
 * progress bar and confirm button and then calls initialize and bindButton. builder() makes
 * instances together with their argument bundle.
 */
package com.oblazo.netwa.ui.profilelist.addprofile;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblazo.netwa.R;
import com.oblazo.netwa.async.ContextTaskQueue;
import com.oblazo.netwa.httprequests.api.profile.WhatsappProfileRequest;
import com.oblazo.netwa.httprequests.args.DeviceRequestArgs;
import com.oblazo.netwa.httprequests.profile.DeviceProfileRequest;
import com.oblazo.netwa.httprequests.profile.UserProfileRequest;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Supplies NumberEntryFragmentBase with its strings, argument, requests and views.
 */
public final class NumberEntryFragment extends NumberEntryFragmentBase
    implements HasViews, OnViewChangedListener {

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installing this fragment's notifier first makes init_ register with it; the previous one is
    // restored after super.onCreate, so other components are not affected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    // Strings come from the activity's resources. init_ runs inside onCreate, after attachment, so
    // getActivity() is set.
    Resources resources_ = getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The strings are read once per onCreate and stay fixed for the life of this instance.
    telegramLabel = resources_.getString(R.string.telegramName);
    whatsappLabel = resources_.getString(R.string.whatsappName);
    vkLabel = resources_.getString(R.string.vkName);
    phoneHint = resources_.getString(R.string.phoneNumberHint);
    vkHint = resources_.getString(R.string.vkPidHint);
    okLabel = resources_.getString(R.string.okWithCapital);
    // networkType is read before the views exist, so initialize() already sees it.
    injectFragmentArguments_();
    // The queue, helper, requests and request arguments are all built from the host activity, not
    // from the fragment.
    taskQueue = ContextTaskQueue.create(getActivity());
    helper = AddProfileFragmentHelper.create(getActivity());
    // All three requests are built up front, whichever network the argument names.
    telegramRequest = new UserProfileRequest(getActivity());
    whatsappRequest = new WhatsappProfileRequest(getActivity());
    vkRequest = new DeviceProfileRequest(getActivity());
    requestParams = DeviceRequestArgs.create(getActivity());
  }

  private void injectFragmentArguments_() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      // Without the key, networkType keeps the value it already had.
      if (arguments.containsKey("TYPE_OF_SOCIAL_NETWORK")) {
        networkType = arguments.getInt("TYPE_OF_SOCIAL_NETWORK");
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view from the superclass is used if there is one; otherwise the layout is inflated with
    // attachToRoot false, as fragment views require.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.number_entry_fragment, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // All four view references are cleared with the view, so code that runs after onDestroyView,
    // such as a late request result, must not use them.
    super.onDestroyView();
    contentView_ = null;
    numberInput = null;
    titleText = null;
    progressBar = null;
    confirmButton = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding happens after onCreateView stored contentView_, so the lookups in onViewChanged have
    // a view to search.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Before onCreateView and after onDestroyView there is no view, so every lookup returns null.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  public static NumberEntryFragmentBuilder builder() {
    return new NumberEntryFragmentBuilder();
  }

  public static class NumberEntryFragmentBuilder extends FragmentBuilder<NumberEntryFragmentBuilder, NumberEntryFragmentBase> {

    @Override
    public NumberEntryFragmentBase build() {
      // Each build makes a new fragment carrying the builder's args, including
      // TYPE_OF_SOCIAL_NETWORK when it was set.
      NumberEntryFragment fragment_ = new NumberEntryFragment();
      fragment_.setArguments(args);
      return fragment_;
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // All four views are found before initialize and bindButton, which use them. This runs again
    // for each new view, so both calls repeat after the view is recreated.
    numberInput = hasViews.internalFindViewById(R.id.numberInputEditText);
    titleText = hasViews.internalFindViewById(R.id.enterTitle);
    progressBar = hasViews.internalFindViewById(R.id.okProgressBar);
    confirmButton = hasViews.internalFindViewById(R.id.confirmPidButton);
    initialize();
    bindButton();
  }

}
