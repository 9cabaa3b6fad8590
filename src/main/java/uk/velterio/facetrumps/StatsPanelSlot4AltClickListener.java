package uk.velterio.facetrumps;

import android.view.View;

/**
 * Same action as the slot 4 listener, stat 4, for a second view of that slot.
 */
class StatsPanelSlot4AltClickListener implements View.OnClickListener {
    final StatsPanel panel;

    StatsPanelSlot4AltClickListener(StatsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.statListener != null) {
            panel.statListener.onStatSelected(panel.fightFace, 4);
        }
    }
}
