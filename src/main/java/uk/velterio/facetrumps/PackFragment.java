package uk.velterio.facetrumps;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lists the games (packs) to choose from; a row selects its game (PackClickListener).
 */
public class PackFragment extends BaseFragment {

    public static PackFragment newInstance() {
        return new PackFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pack, container, false);
        RecyclerView packList = (RecyclerView) rootView.findViewById(R.id.recyclerViewPacks);
        // activity is set in onAttach, which runs before onCreateView, so it is non-null here.
        packList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        packList.setAdapter(new PackAdapter(this, activity.games));
        // The background fades out while the list shows; Back or a chosen pack fades it in again.
        activity.fadeOutBackground();
        return rootView;
    }
}
