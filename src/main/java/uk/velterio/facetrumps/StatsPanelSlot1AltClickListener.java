package uk.velterio.facetrumps;

import android.view.View;

/**
 * Same action as the slot 1 listener, stat 1, for a second view of that slot.
 */
class StatsPanelSlot1AltClickListener implements View.OnClickListener {
    final StatsPanel panel;

    StatsPanelSlot1AltClickListener(StatsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.statListener != null) {
            panel.statListener.onStatSelected(panel.fightFace, 1);
        }
    }
}
