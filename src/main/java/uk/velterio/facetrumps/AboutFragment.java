/*
 * Shows the about screen: it inflates its layout, fades out the host activity's background, sets a
 * bundled font on the title text and attaches click handlers to the title and to the credit text.
 */
package uk.velterio.facetrumps;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AboutFragment extends BaseFragment {
	
	public static AboutFragment newInstance() {
		AboutFragment fragment = new AboutFragment();
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_about, container, false);
		
		// The font is loaded from the app assets again each time the view is created, and it is
		// only applied to the title text.
		Typeface cooperBlack = Typeface.createFromAsset(activity.getAssets(), "fonts/cooper_black.ttf");
		
		
		// The background fades out while this screen shows; onBackPressed fades it in again.
		activity.fadeOutBackground();
		rootView.findViewById(R.id.textViewFaceTrumps).setOnClickListener(new FaceTrumpsClick(this));
		((TextView) rootView.findViewById(R.id.textViewFaceTrumps)).setTypeface(cooperBlack);
		rootView.findViewById(R.id.textViewBenWithPen).setOnClickListener(new CreditLinkClick(this));

		return rootView;
	}
}
