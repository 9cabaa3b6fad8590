/*
 * Shows one face card. It loads the face by the id in its arguments, binds the image and stat
 * views, and can show a name entry view first. User actions arrive through the card, name and load
 * callbacks; share, send and delete are ignored until a face is loaded and while busy is set. busy
 * is set by sending or by confirming a delete, and the Bluetooth listener registered between
 * onResume and onPause clears it. Sharing renders the card with its six stats into a PNG and opens
 * a share chooser.
 */
package uk.velterio.facetrumps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import uk.velterio.facetrumps.categories.Category;

public class FaceFragment extends BaseFragment implements FaceCardActionListener, FaceChangeListener, NameListener, FaceLoadListener {

    private FaceImageView faceImageView;
    FaceNameView faceNameView;
    FaceCardItemsView faceItemsView;
    private boolean showNameView;

    FaceData face;

    /**
     * AlertConfirmListener and FaceFragmentGameListener set and clear this flag from outside the
     * fragment.
     */
    boolean busy;
    private Category game;

    /**
     * Registered only while the fragment is resumed.
     */
    private BluetoothListener listener = new FaceFragmentGameListener(this);

    public FaceFragment() {
    }

    /**
     * sectionNumber is the face id that onViewCreated loads; ids of 0 or below load nothing.
     */
    public static FaceFragment newInstance(int sectionNumber, boolean showNameView) {
        FaceFragment fragment = new FaceFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        args.putBoolean("show_name_view", showNameView);
        fragment.setArguments(args);
        return fragment;
    }

    // Draws the card with its stats into a PNG and opens the share chooser for it.
    private void renderShareImage() {
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/cooper_black.ttf");
        Bitmap inBitmap = face.getImage();
        // Text sizes scale with the photo height: a 1000-pixel-tall photo gives rows of 40 and a
        // title of 62.
        int rowHeight = inBitmap.getHeight() / 25;
        Paint paintTitle = new Paint();
        paintTitle.setTextSize(inBitmap.getHeight() / 16);
        paintTitle.setColor(Color.BLACK);
        paintTitle.setStyle(Paint.Style.FILL);
        paintTitle.setTextAlign(Paint.Align.LEFT);
        paintTitle.setAntiAlias(true);
        paintTitle.setTypeface(font);
        Paint paint = new Paint();
        paint.setTextSize(rowHeight);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.MONOSPACE);
        Paint paintBackground = new Paint();
        paintBackground.setColor(activity.getResources().getColor(R.color.boxBackground));
        paintBackground.setStyle(Paint.Style.FILL);
        int cardHeight = inBitmap.getHeight();
        // Each stat box is 18 pixels taller than the text and rows are spaced 16 apart, so with
        // rows of 40 a box is 58 high and each row step is 74.
        int boxHeight = rowHeight + 18;
        int gap = 16;
        int rowStep = boxHeight + gap;
        int statWidth = 0;
        int labelWidth = 0;
        // Finds the widest value and the widest label across the six stats, so the label column
        // can sit to the left of the widest value.
        for (int i = 0; i < 6; i++) {
            statWidth = Math.max(statWidth, (int) paint.measureText(game.getStatText(i, face)));
            labelWidth = Math.max(labelWidth, (int) paint.measureText(game.getStatName(i)));
        }
        // The square content area is at least as wide as the photo is tall; for example, a
        // 800×1000 photo with values 100 and labels 150 wide gives max(1000, 800+100+150+27+16−42
        // = 1051) = 1051.
        int boxWidth = Math.max(cardHeight, inBitmap.getWidth() + statWidth + labelWidth + 27 + gap - 42);
        // Places the six rows at the bottom of the area: with width 1051, step 74 and box 58,
        // offset = 1051 − 444 − 58 + 20 = 569.
        int offset = boxWidth - rowStep * 6 - boxHeight + 20;
        // Adds 20-pixel side margins horizontally, and 60 pixels plus the title height vertically.
        Bitmap bitmap = Bitmap.createBitmap(boxWidth + 40, boxWidth + 60 + (int) paintTitle.getTextSize(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRGB(255, 255, 255);
        Rect src = game.getCardBounds();
        // The game background's card region is stretched over the whole canvas.
        canvas.drawBitmap(game.getBackgroundImage(), src, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        canvas.drawBitmap(game.getLogoImage(), null, new Rect(canvas.getWidth() - 20 - 100, 20, canvas.getWidth() - 20, 130), null);
        // The title is drawn first in black, 2 pixels right and down, then again in white, which
        // gives it a shadow.
        canvas.drawText("Face Trumps " + game.getCategoryName(), 22, 16 + (int) paintTitle.getTextSize(), paintTitle);
        paintTitle.setColor(Color.WHITE);
        canvas.drawText("Face Trumps " + game.getCategoryName(), 20, 14 + (int) paintTitle.getTextSize(), paintTitle);

        canvas.save();
        // The photo and stat rows are drawn relative to the area just below the title; restore
        // undoes the shift for the footer and the name.
        canvas.translate(20, 40 + (int) paintTitle.getTextSize());
        canvas.drawBitmap(face.getImage(), 0, 0, null);
        for (int i = 0; i < 6; i++) {
            String stat = game.getStatText(i, face);
            String label = game.getStatName(i);
            // Value boxes are right-aligned at boxWidth; label boxes end to the left of the widest
            // value's box, so the labels form their own column.
            canvas.drawRect(boxWidth - 18 - paint.measureText(stat), i * rowStep + offset, boxWidth, i * rowStep + boxHeight + offset, paintBackground);
            canvas.drawRect(boxWidth - 36 - gap - paint.measureText(label) - statWidth, i * rowStep + offset, boxWidth - statWidth - 18 - gap, i * rowStep + boxHeight + offset, paintBackground);
            canvas.drawText(stat, boxWidth - 9, i * rowStep + boxHeight - 9 - 2 + offset, paint);
            canvas.drawText(label, boxWidth - 9 - 18 - gap - statWidth, i * rowStep + boxHeight - 9 - 2 + offset, paint);
        }
        canvas.restore();
        canvas.drawText("www.card-game.example", boxWidth + 20, canvas.getHeight() - 9 - 2, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        // The name is drawn 1.3 times larger and left-aligned, over a box sized to fit it just
        // below the title.
        paint.setTextSize(paint.getTextSize() * 1.3f);
        String name = face.getCardName(activity.getCurrentGame());
        canvas.drawRect(0, 40 + (int) paintTitle.getTextSize() + 20, paint.measureText(name) + 18, 40 + (int) paintTitle.getTextSize() + 20 + boxHeight * 1.3f, paintBackground);
        canvas.drawText(name, 9, 40 + (int) paintTitle.getTextSize() + 20 + boxHeight * 1.3f - 9 * 1.3f - 2 * 1.3f, paint);

        // Each share overwrites the image at a fixed path in the app's external files directory.
        String path = getContext().getExternalFilesDir(null) + "/share.png";
        FileOutputStream out;
        // If writing fails, the chooser is not opened.
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        startActivity(Intent.createChooser(intent, "Select"));
    }

    @Override
    public void onDeleteRequested() {
        if (face != null && !busy) {
            // The listener sets busy so the face cannot be acted on again while the delete
            // runs.
            activity.showAlert("Do you want to delete this face?", 2, new AlertConfirmListener(this));
        }
    }

    @Override
    public void onNameEntered(String name) {
        // Hides the keyboard and saves the name on the face and through the activity. It then
        // records in the arguments that naming is done, so a recreated fragment shows the card
        // directly.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(faceNameView.getWindowToken(), 0);
        face.setName(name);
        activity.updateCardName(face.getFaceId(), name);
        showNameView = false;
        getArguments().putBoolean("show_name_view", false);
        faceItemsView.setFaceName(face.getCardName(game));
        Animation slideAway = AnimationUtils.loadAnimation(activity, R.anim.face_name_fall_away);
        slideAway.setAnimationListener(new NameAnimationListener(this));
        // When the fall-away ends, NameAnimationListener hides the name view and brings in the
        // stat items.
        faceNameView.startAnimation(slideAway);
    }

    @Override
    public void onCardSelected(int statIndex) {
        activity.showGameHelp(statIndex);
    }

    @Override
    public void onFaceImageClicked(FaceData face) {

    }

    @Override
    public void onShareRequested() {
        if (face != null && !busy) {
            renderShareImage();
        }
    }

    @Override
    public void onFaceLoaded(FaceData face) {
        this.face = face;
        faceImageView.setFightFace(face);
        // game is read from the activity here, so stat text and the share image use whichever game
        // is current when the face loads.
        game = activity.getCurrentGame();
        // sendFaceData also requires the connected state before sending.
        faceItemsView.bind(face, game, activity.getConnectionState().getState() == BluetoothHelper.STATE_CONNECTED, this);
        if (showNameView) {
            faceNameView.bind(face, game, this);
        }
    }

    @Override
    public void onSendRequested() {
        if (face != null && !busy) {
            busy = true;
            sendFaceData();
        }
    }

    @Override
    public void onRecordRequested() {
        StringBuilder message = new StringBuilder();
        message.append(face.getCardName(game));
        message.append("\n");
        // Rounds is the sum of wins, draws and losses; for example, 3 + 1 + 2 = 6.
        message.append("\n    Rounds " + (face.getWinCount() + face.getDrawCount() + face.getLossCount()));
        message.append("\n      Wins " + face.getWinCount());
        message.append("\n     Draws " + face.getDrawCount());
        message.append("\n    Losses " + face.getLossCount());
        message.append("\n    Points " + face.getScore());
        // Travels counts the face's stored uuids and adds a note when this device owns the face.
        message.append("\n   Travels " + face.getUuids().size() + (face.isOwner() ? " (at home)\n" : "\n"));
        // Shown with one OK button and no listener.
        activity.showAlert(message.toString(), 1, null);
    }


    public void sendFaceData() {
        // Sends only while connected; otherwise nothing is sent and busy stays set until
        // a listener callback clears it.
        if (activity.getConnectionState().getState() == BluetoothHelper.STATE_CONNECTED) {
            faceItemsView.showProgress();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The face is serialised into memory first, so its whole byte array goes out as one
            // face command.
            face.write(activity, out);
            Log.i("faceFragment", "bytes " + out.size());
            activity.getConnectionState().send(BluetoothHelper.CMD_FACE, out.toByteArray());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the arguments written by newInstance or updated by onNameEntered.
        showNameView = getArguments().getBoolean("show_name_view");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_face_card, container, false);
        faceImageView = (FaceImageView)rootView.findViewById(R.id.faceImageView);
        faceImageView.setFaceImageListener(this);
        faceItemsView = (FaceCardItemsView)rootView.findViewById(R.id.faceItemsView);
        faceNameView = (FaceNameView)rootView.findViewById(R.id.faceNameView);
        // The item view stays hidden until a name is entered and the fall-away animation ends.
        if (showNameView) {
            faceItemsView.setVisibility(View.GONE);
            faceNameView.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        activity.getConnectionState().removeListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause, so the listener is attached only while the fragment is resumed.
        activity.getConnectionState().addListener(listener);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        int faceId = getArguments().getInt("section_number");
        // Loading starts after the views exist, because onFaceLoaded binds them.
        if (faceId > 0) {
            FaceData.load(getContext(), faceId, this);
        }
    }


}
