/*
 * Tapping a category row selects game position-1, so position 1 selects game 0. It then pops the
 * back stack and fades the background in.
 */
package uk.velterio.facetrumps;

import android.view.View;

class PackClickListener implements View.OnClickListener {
    final PackAdapter adapter;
    final int position;

    PackClickListener(PackAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.owner.activity.selectGame(position-1);
        adapter.owner.activity.popBackStack();
        adapter.owner.activity.fadeInBackground();
    }
}
