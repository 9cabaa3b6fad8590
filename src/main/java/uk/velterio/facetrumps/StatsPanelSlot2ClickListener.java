package uk.velterio.facetrumps;

import android.view.View;

/**
 * Forwards a tap on slot 2 as stat 2 for the panel's current fightFace, ignored when no
 * listener is set.
 */
class StatsPanelSlot2ClickListener implements View.OnClickListener {
    final StatsPanel panel;

    StatsPanelSlot2ClickListener(StatsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.statListener != null) {
            panel.statListener.onStatSelected(panel.fightFace, 2);
        }
    }
}
