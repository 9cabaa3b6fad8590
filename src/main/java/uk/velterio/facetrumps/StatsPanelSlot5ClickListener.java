package uk.velterio.facetrumps;

import android.view.View;

/**
 * Forwards a tap on slot 5 as stat 5 for the panel's current fightFace, ignored when no
 * listener is set.
 */
class StatsPanelSlot5ClickListener implements View.OnClickListener {
    final StatsPanel panel;

    StatsPanelSlot5ClickListener(StatsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.statListener != null) {
            panel.statListener.onStatSelected(panel.fightFace, 5);
        }
    }
}
