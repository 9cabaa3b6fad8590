/*
 * Opens NameFragment in place of the connect screen when the user name is tapped. The back stack
 * entry lets Back return to the connect screen, which resumes it and shows any new name.
 */
package uk.velterio.facetrumps;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

class OpenUserNameListener implements View.OnClickListener {
    final ConnectFragment fragment;

    OpenUserNameListener(ConnectFragment connectFragment) {
        fragment = connectFragment;
    }

    @Override
    public void onClick(View view) {
        NameFragment nameFragment = NameFragment.newInstance();

        FragmentTransaction ft = fragment.activity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_view, nameFragment, "user");
        ft.addToBackStack("user");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }
}
