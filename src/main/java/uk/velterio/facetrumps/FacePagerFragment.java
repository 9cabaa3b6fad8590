package uk.velterio.facetrumps;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

/**
 * A fragment which pages through face cards
 */
public class FacePagerFragment extends BaseFragment {

    /**
     * The face card adapter
     */
    FaceCardPagerAdapter pagerAdapter;

    /**
     * The view pager for sliding face cards
     */
    CustomViewPager      pager;

    /**
     * The initial position of the viewpager
     */
    int                  initialPosition;

    /**
     * Indicates whether or not to show the name dialog when the face pager fragment is loaded
     */
    boolean              showName;

    /**
     * A list of face ids for each face card
     */
    ArrayList            faceIds = new ArrayList();

    /**
     * Indicates if the user wants to remove a card from the set of face cards
     */
    private boolean      deleting;

    /**
     * Creates a new instance of the {@link FacePagerFragment}
     *
     * @param initialPosition The initial position of the pager
     * @param inputName Shows a dialog for inputting a name when the face pager is loaded
     * @param faceIds The set of face ids
     * @return The new instance of {@link FacePagerFragment}
     */
    public static FacePagerFragment newInstance(int initialPosition, boolean inputName, ArrayList faceIds) {
        FacePagerFragment fragment = new FacePagerFragment();

        Bundle args = new Bundle();
        args.putInt("id", initialPosition);
        args.putBoolean("show_name", inputName);
        // The id list goes into the arguments so it is restored along with the fragment when the
        // system recreates it.
        args.putIntegerArrayList("list", faceIds);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the name dialog when a user has entered a name for a card
     */
    public void hideName() {
        showName = false;
        pager.setPagingEnabled(true);
        // The argument flag is updated too, so a recreated fragment does not show the name dialog
        // again.
        getArguments().putBoolean("show_name", showName);
    }

    /**
     * Removes a card when the user has indicated they wish to delete it
     *
     * @param faceId The face id associated with the card
     */
    @Override
    public void onFaceDeleted(int faceId) {
        // The card is removed from the list only when the exit animation ends, not here, so the
        // pager keeps its pages while the animation plays.
        deleting = false;
        // The int is boxed, so this finds the face id by value instead of treating it as a list
        // index; an unknown id gives minus one and nothing is animated.
        final int position = faceIds.indexOf(faceId);
        Log.i("facePagerFragment", "delete pos " + position + ", face id " + faceId);
        if(position >= 0) {
            final Animation animOut = AnimationUtils.loadAnimation(getContext(), R.anim.delete_card_pre);
            animOut.setAnimationListener(new DeleteAnimationListener(this, position));
            pager.startAnimation(animOut);
        }
    }

    /**
     * Face updates are not handled here
     *
     * @param data unused
     */
    @Override
    public void onFaceUpdated(FaceData data) {
    }

    /**
     * Loads during the creation of the face pager fragment
     *
     * @param savedInstanceState Loads when the face pager is being re-initialised
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("facePagerFragment", "onCreate");
        if(getArguments() != null) {
            initialPosition = getArguments().getInt("id");
            showName = getArguments().getBoolean("show_name");
            // The ids are appended, not replaced, so the list is filled only once per creation; a
            // missing list key would throw here.
            faceIds.addAll(getArguments().getIntegerArrayList("list"));
        }
    }

    /**
     * Controls the creation of the view
     *
     * @param inflater The layout inflater for the viewpager layout
     * @param parent The parent for the viewpager layout
     * @param savedInstanceState Loads if the viewpager is being recreated
     * @return The inflated view for the viewpager layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_face_pager, parent, false);
    }

    /**
     * Controls loading the viewpager view once it has been created
     *
     * @param view The view of the viewpager
     * @param savedInstanceState Indicates to reload the view if set
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pagerAdapter = new FaceCardPagerAdapter(this, getChildFragmentManager());
        pager = (CustomViewPager) view.findViewById(R.id.container);
        pager.setAdapter(pagerAdapter);
        // The page transformer is installed in normal drawing order with the slide-over style.
        pager.setPageTransformer(false, new PageTransformer(TransformerStyle.SLIDE_OVER));
        // The start page is only set when there are cards, so an empty list leaves the pager at
        // its default.
        if(pagerAdapter.getCount() > 0)
            pager.setCurrentItem(initialPosition);
        // Paging is locked while the name dialog is shown, so the user must answer it before
        // swiping away.
        pager.setPagingEnabled(!showName);
    }
}
