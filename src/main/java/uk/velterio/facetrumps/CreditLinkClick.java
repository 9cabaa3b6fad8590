package uk.velterio.facetrumps;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Looks up the credited artist on the web. The code holds no address for the credit, so the
 * link is a web search for the credit's own text.
 */
class CreditLinkClick implements View.OnClickListener {
    final AboutFragment fragment;

    CreditLinkClick(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        // The clicked view must be a TextView. The text it shows becomes the search terms.
        intent.putExtra(SearchManager.QUERY, ((TextView) v).getText().toString());
        // As capturePhoto does, nothing happens when no app can open it.
        if (intent.resolveActivity(fragment.activity.getPackageManager()) != null)
            fragment.activity.startActivity(intent);
    }
}
