package com.oblazo.netwa.push.sound;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblazo.netwa.R;

/**
 * Binds views and arguments into SoundPickerFragment through the AndroidAnnotations view-change
 * notifier.
 */
public final class SoundPickerFragmentImpl extends SoundPickerFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * The notifier that this fragment's views are announced on.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * The root view.
     */
    private View rootView;

    /**
     * Instantiates a new sound picker fragment impl.
     */
    public SoundPickerFragmentImpl() {
        // empty constructor
    }

    /**
     * Inject and read.
     *
     * @param savedInstanceState the saved instance state
     */
    private void injectAndRead(final Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has swapped to this
        // fragment's notifier.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before super.onCreate, so previousUri is set before any view exists.
        readArguments();
    }

    /**
     * Creates a new builder.
     *
     * @return the sound picker fragment builder
     */
    public static SoundPickerFragmentImpl.SoundPickerFragmentBuilder builder() {
        return new SoundPickerFragmentImpl.SoundPickerFragmentBuilder();
    }

    /* (non-Javadoc)
     * @see org.androidannotations.api.view.HasViews#internalFindViewById(int)
     */
    @Override()
    public <T extends View> T internalFindViewById(final int id) {
        // rootView is null before onCreateView and after onDestroyView, so lookups then return
        // null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    /**
     * On view changed.
     *
     * @param hasViews the has views
     */
    @Override()
    public void onViewChanged(final org.androidannotations.api.view.HasViews hasViews) {
        recyclerView = hasViews.internalFindViewById(R.id.soundsRecycler);
        okButton = hasViews.internalFindViewById(R.id.soundOkButton);
        mainView = hasViews.internalFindViewById(R.id.mainView);
        // A view missing from the layout stays null, and a missing button gets no listener.
        if (okButton!= null) {
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override()
                public void onClick(View view) {
                    SoundPickerFragmentImpl.this.confirmSelection();
                }
            });
        }
        // Runs on every view creation, so the recycler and adapter are rebuilt each time.
        setupViews();
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override()
    public void onCreate(final Bundle savedInstanceState) {
        // Swaps in this fragment's notifier during injection and restores the previous one
        // afterwards, so registration reaches onViewChangedNotifier_ only.
        final org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectAndRead(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override()
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, 
            final Bundle savedInstanceState) {
        // A view from the superclass takes precedence; otherwise the layout is inflated here.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_select_profile_sound, container, false);
        }
        return rootView;
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onDestroyView()
     */
    @Override()
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references so the destroyed view is not held while the fragment lives on.
        rootView = null;
        recyclerView = null;
        okButton = null;
        mainView = null;
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
     */
    @Override()
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view exists, which binds the views and calls setupViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * On read arguments.
     */
    private void readArguments() {
        final Bundle args = getArguments();
        if (args!= null) {
            // previousUri stays null when the key is absent.
            if (args.containsKey("PREVIOUS_SELECTED_URI")) {
                previousUri = args.getString("PREVIOUS_SELECTED_URI");
            }
        }
    }

    /**
     * The Class SoundPickerFragmentBuilder.
     */
    public static class SoundPickerFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<SoundPickerFragmentImpl.SoundPickerFragmentBuilder, SoundPickerFragment> {

        /**
         * Instantiates a new sound picker fragment builder.
         */
        public SoundPickerFragmentBuilder() {
            super();
            // empty constructor
        }

        /* (non-Javadoc)
         * @see org.androidannotations.api.builder.FragmentBuilder#build()
         */
        @Override()
        public SoundPickerFragment build() {
            // Returns the generated subclass with the collected arguments attached.
            SoundPickerFragmentImpl fragment_ = new SoundPickerFragmentImpl();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
