package uk.velterio.facetrumps;

import android.view.View;

/**
 * Same action as the slot 5 listener, stat 5, for a second view of that slot.
 */
class StatsPanelSlot5AltClickListener implements View.OnClickListener {
    final StatsPanel panel;

    StatsPanelSlot5AltClickListener(StatsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.statListener != null) {
            panel.statListener.onStatSelected(panel.fightFace, 5);
        }
    }
}
