package uk.velterio.facetrumps;

import android.view.View;

/**
 * Same action as the slot 2 listener, stat 2, for a second view of that slot.
 */
class StatsPanelSlot2AltClickListener implements View.OnClickListener {
    final StatsPanel panel;

    StatsPanelSlot2AltClickListener(StatsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.statListener != null) {
            panel.statListener.onStatSelected(panel.fightFace, 2);
        }
    }
}
