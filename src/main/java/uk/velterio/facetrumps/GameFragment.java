package uk.velterio.facetrumps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.velterio.facetrumps.game.AutoRound;
import uk.velterio.facetrumps.game.ObserverRound;
import uk.velterio.facetrumps.game.ProxyRound;
import uk.velterio.facetrumps.game.Round;
import uk.velterio.facetrumps.game.RoundListener;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link GameFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GameFragment extends BaseFragment implements View.OnClickListener, RoundListener, FaceChangeListener, GameSelectionListener {

    /**
     * Key under which newInstance stores the game type in the fragment arguments; onCreate reads
     * it back under the same key.
     */
    private static final String PARAM_GAME_TYPE = "game_type";
    private static final int GAME_LOCAL = 0;
    private static final int GAME_REMOTE = 1;
    private static final int GAME_CHALLENGE = 2;
    private static final int GAME_NONE = 3;

    /**
     * Stays GAME_LOCAL when the fragment has no arguments. onReady sets it to GAME_NONE so that
     * later lifecycle calls skip listener removal and the game start switch.
     */
    private int gameType = GAME_LOCAL;
    /**
     * Running total of every round's score, added to in onRoundEnd and shown at game end.
     */
    private Score roundStats = new Score();

    FaceImageView playerFace;
    FaceImageView opponentFace;
    TextView statusText;
    private TextView playerScoreText;
    private TextView opponentScoreText;
    private TextView potText;
    TextView playerNameText;
    ResultView resultView;
    private GameResultView gameResultView;
    private StatsPanel playerStats;
    StatsPanel opponentStats;
    private BattleRound localGame;
    private Round opponentPlayer;
    Round mePlayer;
    Outcome lastResult;
    /**
     * Decides what a tap does. onClick, onFaceImageClicked and onStatSelected each switch on it.
     */
    GamePhase phase = GamePhase.None;
    /**
     * Set when a turn starts and cleared once this player selects a category.
     */
    private boolean selectionPending = false;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param gameType Type of game: 0 for a local game, 1 or 2 for a connected game.
     * @return A new instance of fragment GameFragment.
     */
    public static GameFragment newInstance(int gameType) {
        GameFragment fragment = new GameFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_GAME_TYPE, gameType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts a local, single-player game, with this device as the opponent.
     */
    private void startLocalGame() {
        // The card ids are copied so that shuffling never reorders activity.cardIds.
        List<Integer> ids = new ArrayList<>(activity.cardIds.size());
        List<Integer> firstHand = new ArrayList<>();
        List<Integer> secondHand = new ArrayList<>();
        for (Integer id : activity.cardIds) {
            ids.add(id);
        }
        Collections.shuffle(ids);
        // Deals alternately into two hands. With an odd count the last shuffled card is left out,
        // so 7 cards give two hands of 3.
        for (int i = 0; i < ids.size() - 1; i += 2) {
            firstHand.add(ids.get(i));
            secondHand.add(ids.get(i + 1));
        }
        // Everything is wired to the deck before requestDeal, so the first deal reaches both
        // hands.
        localGame = new BattleRound(activity.getCurrentGame(), 0);
        opponentPlayer = new AutoRound(activity, "Android", null);
        mePlayer = new Round(activity, "Me", false, this);
        mePlayer.joinDeck(localGame, firstHand);
        opponentPlayer.joinDeck(localGame, secondHand);
        mePlayer.requestDeal();
        refreshScores();
    }

    /**
     * Starts a connected game against the player on the current connection.
     */
    private void startRemoteGame() {
        List<Integer> ids = new ArrayList<>(activity.cardIds.size());
        for (Integer id : activity.cardIds) {
            ids.add(id);
        }
        Collections.shuffle(ids);
        // The remote game joins the whole shuffled deck with a single local hand. The opponent is
        // a ProxyRound driven by the connection.
        localGame = new BattleRound(activity.getCurrentGame(), 1);
        opponentPlayer = new ProxyRound(activity, activity.getConnectionState().remoteName, localGame, null, activity.getConnectionState());
        mePlayer = new Round(activity, "Me", true, this);
        mePlayer.joinDeck(localGame, ids);
    }

    /**
     * Starts a challenge game against the player on the current connection.
     */
    private void startChallengeGame() {
        List<Integer> ids = new ArrayList<>(activity.cardIds.size());
        for (Integer id : activity.cardIds) {
            ids.add(id);
        }
        Collections.shuffle(ids);
        // A challenge game uses a DeckPresenter in place of the plain BattleRound. onResume and
        // onPause register and remove its listener.
        localGame = new DeckPresenter(activity, activity.getCurrentGame(), activity.getConnectionState(), 1);
        opponentPlayer = new ObserverRound(activity, activity.getConnectionState().remoteName, null);
        mePlayer = new Round(activity, "Me", true, this);
        mePlayer.joinDeck(localGame, ids);
    }

    /**
     * Updates the two score labels and the pot label from this player's round.
     */
    private void refreshScores() {
        // Reads index 0 as this player's score and index 1 as the opponent's, so the list needs at
        // least two entries.
        List<Integer> scores = mePlayer.getScores();
        playerScoreText.setText(String.valueOf(scores.get(0)));
        opponentScoreText.setText(String.valueOf(scores.get(1)));
        int played = mePlayer.getPlayedCount();
        // Cards played beyond one per player make up the pot. With 2 players and 5 played the
        // label reads "+3". Otherwise the label is cleared.
        if (played > mePlayer.getPlayerCount()) {
            potText.setText("+" + String.valueOf(played - mePlayer.getPlayerCount()));
        } else {
            potText.setText(null);
        }
    }

    @Override
    public void onCategoriesReady() {
    }

    /**
     * Called when a category has been picked and the result of the round is known.
     *
     * @param stat    The picked category.
     * @param outcome The result of the round.
     * @param score   The score of the round.
     */
    @Override
    public void onRoundEnd(int stat, Outcome outcome, Score score) {
        playerStats.setSelectedStat(stat);
        opponentStats.setSelectedStat(stat);
        // The panels animate back in, and the opponent panel is made visible, so both cards' stats
        // show the picked category.
        Animation statsIn = AnimationUtils.loadAnimation(getContext(), R.anim.panel_in);
        Animation opponentStatsIn = AnimationUtils.loadAnimation(getContext(), R.anim.opponent_panel_in);
        playerStats.startAnimation(statsIn);
        opponentStats.startAnimation(opponentStatsIn);
        opponentStats.setVisibility(View.VISIBLE);
        roundStats.add(score);
        lastResult = outcome;
        Animation myPicked = AnimationUtils.loadAnimation(getContext(), R.anim.my_card_category_picked);
        Animation opponentPicked = AnimationUtils.loadAnimation(getContext(), R.anim.opponent_card_category_picked);
        Animation westOut = AnimationUtils.loadAnimation(getContext(), R.anim.scroll_out);
        // Hiding the status text and showing the result each wait for their animation to end,
        // through these listeners.
        westOut.setAnimationListener(new StatusHideListener(this));
        myPicked.setAnimationListener(new ShowResultListener(this, outcome, score));
        statusText.startAnimation(westOut);
        opponentFace.setVisibility(View.VISIBLE);
        playerFace.startAnimation(myPicked);
        opponentFace.startAnimation(opponentPicked);
    }

    /**
     * Called when a stat is selected on a face.
     *
     * @param face   The selected fight face.
     * @param stat   The selected stat within the selected fight face.
     */
    @Override
    public void onStatSelected(FaceData face, int stat) {
        // A selection only counts while it is this player's turn. In the other phases a tap on a
        // stat acts the same as a tap on the view.
        switch (phase) {
            case WaitingForSelection:
                selectionPending = false;
                playerStats.setSelectedStat(stat);
                mePlayer.selectCategory(stat);
                break;
            case WaitingForOpponent:
                opponentPlayer.autoSelectCategory();
                break;
            case TapToAdvance:
                mePlayer.confirmCategory();
                break;
            case TapToEndGame:
                activity.onBackPressed();
                break;
        }
    }

    /**
     * Called when the game is over; shows the final result.
     *
     * @param outcome The result of the game.
     */
    @Override
    public void onOutcomeChanged(Outcome outcome) {
        // Connection listeners are removed here so no further messages reach this finished game.
        switch (gameType) {
            case GAME_REMOTE:
                activity.getConnectionState().removeListener(((ProxyRound)opponentPlayer).getProxyListener());
                break;
            case GAME_CHALLENGE:
                activity.getConnectionState().removeListener(((DeckPresenter)localGame).getListener());
                break;
        }
        // Any tap from now on leaves the screen through onBackPressed.
        phase = GamePhase.TapToEndGame;
        playerScoreText.setVisibility(View.GONE);
        opponentScoreText.setVisibility(View.GONE);
        gameResultView.showResult(activity, outcome, roundStats);
    }

    /**
     * Shows whose turn it is to pick a category.
     *
     * @param myTurn If true, this player can pick the category; otherwise they must wait for their
     *               opponent to select one.
     */
    @Override
    public void onPickingChanged(boolean myTurn) {
        refreshScores();
        if (myTurn) {
            statusText.setText("Pick a category");
            // The phase is set before the animation starts, so a tap during the animation already
            // goes to the new turn.
            phase = GamePhase.WaitingForSelection;
        } else {
            statusText.setText(opponentPlayer.getName() + "'s turn");
            phase = GamePhase.WaitingForOpponent;
        }
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.scroll_in);
        statusText.startAnimation(in);
        statusText.setVisibility(View.VISIBLE);
        if (myTurn) {
            playerStats.refreshClickableBoxes();
        }
        // Set on every turn change, whoever's turn it is.
        selectionPending = true;
    }

    /**
     * Advances the game in the same way as a tap on the view.
     *
     * @param faceData The face on the tapped image.
     */
    @Override
    public void onFaceImageClicked(FaceData faceData) {
        switch (phase) {
            case WaitingForOpponent:
                opponentPlayer.autoSelectCategory();
                break;
            case TapToAdvance:
                mePlayer.confirmCategory();
                break;
            case TapToEndGame:
                activity.onBackPressed();
                break;
        }
    }

    /**
     * Plays the sequence of fade-out animations that form the prelude to the round beginning again.
     */
    public void playRoundEndAnimation() {
        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        // When each listener's animation ends it hides its view. FightFacesHideListener also ends
        // the turn.
        fadeOut.setAnimationListener(new ResultHideListener(this));
        Animation nameOut = AnimationUtils.loadAnimation(getContext(), R.anim.name_out);
        nameOut.setAnimationListener(new PlayerNameHideListener(this));
        Animation wMine, wOpponent;
        // A stalemate, like any outcome other than Win or Lose, plays the draw animations.
        if (lastResult == Outcome.Win) {
            wMine = AnimationUtils.loadAnimation(getContext(), R.anim.win_my_card);
            wOpponent = AnimationUtils.loadAnimation(getContext(), R.anim.win_opponent_card);
        } else if (lastResult == Outcome.Lose) {
            wMine = AnimationUtils.loadAnimation(getContext(), R.anim.lose_my_card);
            wOpponent = AnimationUtils.loadAnimation(getContext(), R.anim.lose_opponent_card);
        } else {
            wMine = AnimationUtils.loadAnimation(getContext(), R.anim.draw_my_card);
            wOpponent = AnimationUtils.loadAnimation(getContext(), R.anim.draw_opponent_card);
        }
        wMine.setAnimationListener(new FightFacesHideListener(this));
        playerFace.startAnimation(wMine);
        opponentFace.startAnimation(wOpponent);
        Animation statsOut = AnimationUtils.loadAnimation(getContext(), R.anim.panel_fall_away);
        Animation oStatsOut = AnimationUtils.loadAnimation(getContext(), R.anim.opponent_panel_fall_away);
        oStatsOut.setAnimationListener(new OpponentStatsHideListener(this));
        playerStats.startAnimation(statsOut);
        opponentStats.startAnimation(oStatsOut);
        resultView.startAnimation(fadeOut);
        playerNameText.startAnimation(nameOut);
        // The labels update while the cards animate out, not after.
        refreshScores();
    }

    /**
     * A card has become available for play by this player.
     *
     * @param face The face dealt.
     */
    @Override
    public void onCardDealt(FaceData face) {
        Animation myDeal = AnimationUtils.loadAnimation(getContext(), R.anim.deal_my_card);
        myDeal.setAnimationListener(new CardDealListener(this));
        Animation nameIn = AnimationUtils.loadAnimation(getContext(), R.anim.name_in);
        nameIn.setAnimationListener(new PlayerNameShowListener(this));
        Animation statsIn = AnimationUtils.loadAnimation(getContext(), R.anim.panel_fall_in);
        // face changed, update name
        playerFace.setFightFace(face);
        playerStats.setFightFace(face);
        playerStats.resetSelection();
        // The opponent panel is refreshed as well, even though its card for this round is only set
        // in onCardPlayed.
        opponentStats.refreshClickableBoxes();
        playerNameText.setText(face.getCardName(activity.getCurrentGame()));
        playerStats.startAnimation(statsIn);
        playerFace.startAnimation(myDeal);
        playerNameText.startAnimation(nameIn);
    }

    /**
     * Starts the round end animation.
     */
    @Override
    public void onDealPrompt() {
        playRoundEndAnimation();
    }

    /**
     * In a challenge game, a count of 2 players requests the next deal.
     *
     * @param playerCount The number of players reported by the round.
     */
    @Override
    public void onDealt(int playerCount) {
        // Only a challenge game deals on this signal, and only when both players are in.
        if (gameType == GAME_CHALLENGE && playerCount == 2) {
            mePlayer.requestDeal();
            refreshScores();
        }
    }

    /**
     * Called when the opponent's face for this round is known.
     *
     * @param face The opponent's face.
     */
    @Override
    public void onCardPlayed(FaceData face) {
        // The opponent card stays hidden until onRoundEnd reveals it.
        opponentFace.setVisibility(View.GONE);
        opponentFace.setFightFace(face);
        opponentStats.setFightFace(face);
    }

    /**
     * Starts the next draw for this player, and for the opponent in a local game.
     */
    @Override
    public void onNextDeal() {
        mePlayer.startDrawing();
        // In a remote or challenge game the opponent draws on their own device.
        if (gameType == GAME_LOCAL) {
            opponentPlayer.startDrawing();
        }
    }

    /**
     * Called when the game has ended.
     */
    @Override
    public void onReady() {
        switch (gameType) {
            case GAME_REMOTE:
                activity.getConnectionState().removeListener(((ProxyRound)opponentPlayer).getProxyListener());
                break;
            case GAME_CHALLENGE:
                activity.getConnectionState().removeListener(((DeckPresenter)localGame).getListener());
                break;
        }
        // GAME_NONE stops onPause and onResume from touching the connection listeners again.
        gameType = GAME_NONE;
        statusText.setText("Game Ended");
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.scroll_in);
        statusText.startAnimation(in);
        statusText.setVisibility(View.VISIBLE);
        phase = GamePhase.TapToEndGame;
    }

    @Override
    public void onClick(View v) {
        switch (phase) {
            case WaitingForOpponent:
                opponentPlayer.autoSelectCategory();
                break;
            case TapToAdvance:
                mePlayer.confirmCategory();
                break;
            case TapToEndGame:
                activity.onBackPressed();
                break;
        }
    }

    /**
     * Fragments are rebuilt through this no-argument constructor, and the game type comes back
     * from the arguments.
     */
    public GameFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gameType = getArguments().getInt(PARAM_GAME_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both faces start hidden. The root view takes taps, and onClick routes them by phase.
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        playerFace = view.findViewById(R.id.playerView);
        opponentFace = view.findViewById(R.id.opponentView);
        statusText = view.findViewById(R.id.textViewStatus);
        playerScoreText = view.findViewById(R.id.textViewPlayerScore);
        opponentScoreText = view.findViewById(R.id.textViewOpponentScore);
        potText = view.findViewById(R.id.textViewPot);
        playerNameText = view.findViewById(R.id.textViewPlayerName);
        resultView = view.findViewById(R.id.resultView);
        gameResultView = view.findViewById(R.id.gameResultView);
        playerFace.setFaceImageListener(this);
        opponentFace.setFaceImageListener(this);
        playerStats = view.findViewById(R.id.statsPanel);
        opponentStats = view.findViewById(R.id.statsPanelOpponent);
        opponentStats.hideLabels();
        opponentStats.setSystem(activity.getCurrentGame());
        playerStats.setStatListener(this);
        playerStats.setSystem(activity.getCurrentGame());
        playerFace.setVisibility(View.GONE);
        opponentFace.setVisibility(View.GONE);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is removed on pause and added back in onResume, so messages are not handled
        // while paused.
        switch (gameType) {
            case GAME_REMOTE:
                activity.getConnectionState().removeListener(((ProxyRound)opponentPlayer).getProxyListener());
                break;
            case GAME_CHALLENGE:
                activity.getConnectionState().removeListener(((DeckPresenter)localGame).getListener());
                break;
        }
        // The current game is saved to the database every time the fragment pauses.
        FaceDatabase faceDatabase = new FaceDatabase(activity);
        faceDatabase.updateGame(activity.getCurrentGame());
        faceDatabase.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        switch (gameType) {
            case GAME_REMOTE:
                activity.getConnectionState().addListener(((ProxyRound)opponentPlayer).getProxyListener());
                break;
            case GAME_CHALLENGE:
                activity.getConnectionState().addListener(((DeckPresenter)localGame).getListener());
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a connected game still running (neither local nor GAME_NONE) restarts its round here.
        if (gameType != GAME_LOCAL && gameType != GAME_NONE) {
            mePlayer.requestRedraw();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The game starts after the views exist, because starting it sets labels through
        // refreshScores.
        switch (gameType) {
            case GAME_LOCAL:
                startLocalGame();
                break;
            case GAME_REMOTE:
                startRemoteGame();
                break;
            case GAME_CHALLENGE:
                startChallengeGame();
                break;
        }
    }
}
