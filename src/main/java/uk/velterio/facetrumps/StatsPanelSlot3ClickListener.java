package uk.velterio.facetrumps;

import android.view.View;

/**
 * Forwards a tap on slot 3 as stat 3 for the panel's current fightFace, ignored when no
 * listener is set.
 */
class StatsPanelSlot3ClickListener implements View.OnClickListener {
    final StatsPanel panel;

    StatsPanelSlot3ClickListener(StatsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.statListener != null) {
            panel.statListener.onStatSelected(panel.fightFace, 3);
        }
    }
}
