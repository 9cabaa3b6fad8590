/*
 * Statistics screen. It shows overall and current-game totals as aligned text, the number of
 * faces, and five three-cell grids of top faces ranked by games, wins, losses, points and
 * travelled. All data is read from a FaceDatabase once, when the view is created, and the database
 * is then closed; the adapters keep the lists they were given. The grids cannot scroll, so the
 * outer ScrollView scrolls them; its vertical offset is saved in onPause and restored in onResume.
 */
package uk.velterio.facetrumps;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import uk.velterio.facetrumps.categories.Category;

public class ScoresFragment extends BaseFragment {

    private TextView gameNameView;
    private TextView facesView;
    private TextView scoreView;
    private TextView gameScoreView;
    private RecyclerView gamesView;
    private RecyclerView winsView;
    private RecyclerView lossesView;
    private RecyclerView pointsView;
    private RecyclerView travelledView;
    private ScoreFaceAdapter gamesAdapter;
    private ScoreFaceAdapter winsAdapter;
    private ScoreFaceAdapter lossesAdapter;
    private ScoreFaceAdapter pointsAdapter;
    private ScoreFaceAdapter travelledAdapter;
    private ScrollView scrollView;
    /**
     * Kept only as an instance field and not written to savedInstanceState, so it lasts only as
     * long as this fragment object.
     */
    private int scrollPosition = 0;

    public static ScoresFragment newInstance() {
        return new ScoresFragment();
    }

    public ScoresFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scores, container, false);
        gameNameView = (TextView) view.findViewById(R.id.textViewGameName);
        scoreView = (TextView) view.findViewById(R.id.textViewScore);
        gameScoreView = (TextView) view.findViewById(R.id.textViewGameScore);
        facesView = (TextView) view.findViewById(R.id.textViewFaces);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        gamesView = (RecyclerView) view.findViewById(R.id.recyclerViewGames);
        winsView = (RecyclerView) view.findViewById(R.id.recyclerViewWins);
        lossesView = (RecyclerView) view.findViewById(R.id.recyclerViewLosses);
        pointsView = (RecyclerView) view.findViewById(R.id.recyclerViewPoints);
        travelledView = (RecyclerView) view.findViewById(R.id.recyclerViewTravelled);

        // Each RecyclerView needs its own layout manager. Three columns match the three cells that
        // every ScoreFaceAdapter reports, so each grid is one row.
        NonScrollingGridLayoutManager gamesLayout = new NonScrollingGridLayoutManager(this, activity, 3);
        NonScrollingGridLayoutManager winsLayout = new NonScrollingGridLayoutManager(this, activity, 3);
        NonScrollingGridLayoutManager lossesLayout =
                new NonScrollingGridLayoutManager(this, activity, 3);
        NonScrollingGridLayoutManager pointsLayout =
                new NonScrollingGridLayoutManager(this, activity, 3);
        NonScrollingGridLayoutManager travelledLayout =
                new NonScrollingGridLayoutManager(this, activity, 3);
        gamesView.setLayoutManager(gamesLayout);
        winsView.setLayoutManager(winsLayout);
        lossesView.setLayoutManager(lossesLayout);
        pointsView.setLayoutManager(pointsLayout);
        travelledView.setLayoutManager(travelledLayout);

        // A new database object is opened each time the view is created, so coming back after the
        // view was destroyed reads current figures.
        FaceDatabase db = new FaceDatabase(activity);
        Category total = db.getTotals(activity);
        Category game = activity.getCurrentGame();
        gameNameView.setText(activity.getCurrentGame().getCategoryName());
        // Leading spaces pad every label to six characters, so the numbers start in the same
        // column when the font is monospaced.
        scoreView.setText(
                " Score " + total.getBonus() + "\n" +
                "Rounds " + total.getTotal() + "\n" +
                "  Wins " + total.getWins() + "\n" +
                " Draws " + total.getLosses() + "\n" +
                "Losses " + total.getDraws());
        gameScoreView.setText(
                " Score " + game.getBonus() + "\n" +
                "Rounds " + game.getTotal() + "\n" +
                "  Wins " + game.getWins() + "\n" +
                " Draws " + game.getLosses() + "\n" +
                "Losses " + game.getDraws());
        // Counts the card ids the activity holds; for example, 12 ids show as "12 Faces".
        facesView.setText(activity.cardIds.size() + " Faces");

        gamesAdapter = new ScoreFaceAdapter(activity, db.getTopFaces(Ranking.Games));
        winsAdapter = new ScoreFaceAdapter(activity, db.getTopFaces(Ranking.Wins));
        lossesAdapter = new ScoreFaceAdapter(activity, db.getTopFaces(Ranking.Losses));
        pointsAdapter = new ScoreFaceAdapter(activity, db.getTopFaces(Ranking.Points));
        travelledAdapter = new ScoreFaceAdapter(activity, db.getTopFaces(Ranking.Travelled));

        // Closed only after the totals and all five getTopFaces calls, each of which reads from
        // the open database.
        db.close();

        gamesView.setAdapter(gamesAdapter);
        winsView.setAdapter(winsAdapter);
        lossesView.setAdapter(lossesAdapter);
        pointsView.setAdapter(pointsAdapter);
        travelledView.setAdapter(travelledAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the offset saved in onPause. The first time the screen shows, the value is 0,
        // which puts the view at the top.
        scrollView.scrollTo(0, scrollPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded while scrollView still exists, so onResume can scroll back to the same place.
        scrollPosition = scrollView.getScrollY();
    }
}
