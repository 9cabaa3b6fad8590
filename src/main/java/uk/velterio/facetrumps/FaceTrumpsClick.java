package uk.velterio.facetrumps;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the game's web site, the address that shared cards carry (FaceFragment.renderShareImage).
 */
class FaceTrumpsClick implements View.OnClickListener {
    final AboutFragment fragment;

    FaceTrumpsClick(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The address opens in whichever app handles ACTION_VIEW for http links.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.card-game.example"));
        // As capturePhoto does, nothing happens when no app can open it.
        if (intent.resolveActivity(fragment.activity.getPackageManager()) != null)
            fragment.activity.startActivity(intent);
    }
}
