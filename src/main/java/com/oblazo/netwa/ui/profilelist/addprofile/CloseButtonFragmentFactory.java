/*
 * Sets up CloseButtonFragmentBase's fields and view in lifecycle order. onCreate reads the
 * SHOW_CLOSE_BUTTON argument and creates the helper, onCreateView inflates close_button_fragment,
 * and onViewCreated leads to onViewChanged, which finds the button and calls bindCloseButton.
 * Instances come from builder(), which attaches the argument bundle.
 */
package com.oblazo.netwa.ui.profilelist.addprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblazo.netwa.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Supplies CloseButtonFragmentBase with its argument, helper and button.
 */
public final class CloseButtonFragmentFactory extends CloseButtonFragmentBase
    implements HasViews, OnViewChangedListener {

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installing this fragment's notifier first makes init_ register with it. The previous
    // notifier is restored afterwards so later registrations elsewhere are not affected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
    // init_ runs inside onCreate, after the fragment is attached, so getActivity() returns the
    // host here.
    helper = AddProfileFragmentHelper.create(getActivity());
  }

  private void injectFragmentArguments_() {
    Bundle arguments = getArguments();
    // A missing bundle and a missing key are both tolerated, and the field keeps its current
    // value.
    if (arguments != null) {
      if (arguments.containsKey("SHOW_CLOSE_BUTTON")) {
        showCloseButton = arguments.getBoolean("SHOW_CLOSE_BUTTON");
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view from the superclass is used if there is one. Only a null result inflates the layout,
    // with attachToRoot false as fragment views require.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.close_button_fragment, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // The fragment can outlive its view, so the view references are dropped here.
    // internalFindViewById returns null until a new view is created.
    super.onDestroyView();
    contentView_ = null;
    closeButton = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding happens after onCreateView stored contentView_, so internalFindViewById has a view
    // to search.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  public static CloseButtonFragmentBuilder builder() {
    return new CloseButtonFragmentBuilder();
  }

  public static class CloseButtonFragmentBuilder extends FragmentBuilder<CloseButtonFragmentBuilder, CloseButtonFragmentBase> {

    @Override
    public CloseButtonFragmentBase build() {
      CloseButtonFragmentFactory fragment_ = new CloseButtonFragmentFactory();
      // args holds whatever was set through the builder's arg calls; each build makes a new
      // fragment.
      fragment_.setArguments(args);
      return fragment_;
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The button must be found before bindCloseButton uses it. This runs for each new view, so
    // visibility and listener are set again every time.
    closeButton = hasViews.internalFindViewById(R.id.closeButton);
    bindCloseButton();
  }

}
