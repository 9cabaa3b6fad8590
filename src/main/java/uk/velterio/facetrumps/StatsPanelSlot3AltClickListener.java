package uk.velterio.facetrumps;

import android.view.View;

/**
 * Same action as the slot 3 listener, stat 3, for a second view of that slot.
 */
class StatsPanelSlot3AltClickListener implements View.OnClickListener {
    final StatsPanel panel;

    StatsPanelSlot3AltClickListener(StatsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.statListener != null) {
            panel.statListener.onStatSelected(panel.fightFace, 3);
        }
    }
}
