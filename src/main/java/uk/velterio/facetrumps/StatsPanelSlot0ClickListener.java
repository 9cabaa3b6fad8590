package uk.velterio.facetrumps;

import android.view.View;

/**
 * Forwards a tap on slot 0 as stat 0 for the panel's current fightFace, ignored when no
 * listener is set.
 */
class StatsPanelSlot0ClickListener implements View.OnClickListener {
    final StatsPanel panel;

    StatsPanelSlot0ClickListener(StatsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.statListener != null) {
            panel.statListener.onStatSelected(panel.fightFace, 0);
        }
    }
}
