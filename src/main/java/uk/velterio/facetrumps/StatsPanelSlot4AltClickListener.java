package uk.velterio.facetrumps;

import android.view.View;

/**
 * Same action as the slot 4 listener, game number 4, for a second view of that slot.
 */
class StatsPanelSlot4AltClickListener implements View.OnClickListener {
    final StatsPanel panel;

    StatsPanelSlot4AltClickListener(StatsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.statListener != null) {
            panel.statListener.onGameSelected(panel.fightFace, 4);
        }
    }
}
