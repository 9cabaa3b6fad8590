package uk.velterio.facetrumps;

import android.view.View;

/**
 * Same action as the slot 0 listener, stat 0, for a second view of that slot.
 */
class StatsPanelSlot0AltClickListener implements View.OnClickListener {
    final StatsPanel panel;

    StatsPanelSlot0AltClickListener(StatsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.statListener != null) {
            panel.statListener.onStatSelected(panel.fightFace, 0);
        }
    }
}
