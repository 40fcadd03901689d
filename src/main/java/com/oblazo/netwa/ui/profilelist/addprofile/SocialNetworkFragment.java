/*
 * Connects SocialNetworkFragmentBase to its layout through AndroidAnnotations. onCreate registers
 * for view changes and builds the helper, and onCreateView inflates
 * profile_list_choose_socialnet_fragment. onViewChanged then attaches a click listener to each of
 * the three network buttons, each calling the matching choose method. The builder puts its
 * arguments on a new instance.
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

public final class SocialNetworkFragment extends SocialNetworkFragmentBase
    implements HasViews, OnViewChangedListener {

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The instance notifier is current only during init_ and super.onCreate, so the registration
    // inside init_ lands on this fragment's notifier; the previous notifier is restored
    // afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // If the host is not a FragmentActivity, the helper keeps a null activity and the choose
    // methods cannot show the next screen.
    helper = AddProfileFragmentHelper.create(getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is inflated only when the base supplies no view.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.profile_list_choose_socialnet_fragment, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // The other two buttons are locals in onViewChanged, so only this field needs clearing.
    telegramButton = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Without a view there is nothing to search, so null is returned.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  public static SocialNetworkFragmentBuilder builder() {
    return new SocialNetworkFragmentBuilder();
  }

  public static class SocialNetworkFragmentBuilder extends FragmentBuilder<SocialNetworkFragmentBuilder, SocialNetworkFragmentBase> {

    @Override
    public SocialNetworkFragmentBase build() {
      SocialNetworkFragment fragment_ = new SocialNetworkFragment();
      fragment_.setArguments(args);
      return fragment_;
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    telegramButton = hasViews.internalFindViewById(R.id.telegramButton);
    // These two buttons are needed only to attach click listeners, so they stay local.
    View _view_whatsuppButton = hasViews.internalFindViewById(R.id.whatsuppButton);
    View _view_vkButton = hasViews.internalFindViewById(R.id.vkButton);
    // Each button is optional; if the layout lacks one of these ids, that choice is simply left
    // without a listener.
    if (telegramButton != null) {
      telegramButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SocialNetworkFragment.this.chooseTelegram();
        }
      });
    }
    if (_view_whatsuppButton != null) {
      _view_whatsuppButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SocialNetworkFragment.this.chooseWhatsapp();
        }
      });
    }
    if (_view_vkButton != null) {
      _view_vkButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SocialNetworkFragment.this.chooseVk();
        }
      });
    }
  }

}
