/*
 * Reacts to connection protocol events for the main activity. It announces this device on
 * connecting, answers challenges, stores incoming faces and acknowledges them, and turns refusals
 * and errors from the other side into alerts. Many events end in activity.showAlert, which takes a
 * message, a type number and a callback object that decides what confirming or dismissing does.
 * Faces and connections go through a FaceDatabase that each handler using it opens and closes
 * within the same call.
 */
package uk.velterio.facetrumps;

import android.widget.Toast;

class GameProtocolHandler extends BluetoothListener {

    final MainActivity activity;

    GameProtocolHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected(BluetoothHelper helper) {
        // The device info payload is three fields joined with semicolons: a leading 2, this
        // device's address and the user name, encoded with the platform default charset.
        helper.send(BluetoothHelper.CMD_DEVICE_INFO, ("2;" + BluetoothHelper.getLocalAddress() + ";" + UserPrefs.userName).getBytes());
    }

    @Override
    public void onChallengeReceived(BluetoothHelper helper, int gameType) {
        // The incoming value is compared with the current game's type. A mismatch or an empty card
        // list is refused with its own code and no prompt.
        if (gameType != activity.currentGame.getGameType()) {
            // not playing the same game as this device
            helper.send(BluetoothHelper.CMD_DIFFERENT_GAME, null);
        } else if (activity.cardIds.size() < 1) {
            // no faces to play with
            helper.send(BluetoothHelper.CMD_NOT_ENOUGH_FACES, null);
        } else {
            // Type 2 is passed only for this prompt, whose callback replies accepted or declined;
            // every other alert in this handler passes 1.
            activity.showAlert(activity.getConnectionState().remoteName + " has challenged you to a game! Would you like to play?", 2, new ChallengeResponseCallback(this, helper));
        }
    }

    @Override
    public void onFaceAway(BluetoothHelper helper, int cardId) {
        // This and onAway show the same message but attach different callback classes.
        activity.showAlert(activity.getConnectionState().remoteName + " is away at the moment. Wait for them to come back.", 1, new AwayWaitCallback(this));
    }

    @Override
    public void onDeviceAccepted(BluetoothHelper helper, Connection connection) {
        ConnectionService.start(activity);
    }

    @Override
    public void onDeviceRequested(BluetoothHelper helper, Connection connection) {
        // Takes the remote name from the requested connection, then stores the connection in the
        // face database.
        helper.remoteName = connection.name;
        FaceDatabase database = new FaceDatabase(activity);
        database.saveConnection(connection);
        database.close();
    }

    @Override
    public void onFaceReceived(BluetoothHelper helper, FaceData face) {
        // On a failed receive the sender gets an acknowledgement of -1. onFaceRefused treats
        // -1 as a send error.
        if (face == null) {
            // there was an error receiving the face
            helper.send(BluetoothHelper.CMD_FACE_REFUSED, BluetoothHelper.intToBytes(-1));
        } else {
            // The id read here is what the saved acknowledgement carries back to the sender.
            int cardId = face.getFaceId();
            face.classify();
            FaceDatabase database = new FaceDatabase(activity);
            // Only a face that the database saves is written out with face.save and acknowledged.
            // If the save fails, no reply is sent, but the face is still added to the activity's
            // cards and the toast is still shown.
            if (database.saveFace(face)) {
                // acknowledge the saved face
                face.save(activity);
                helper.send(BluetoothHelper.CMD_FACE_SAVED, BluetoothHelper.intToBytes(cardId));
            }
            database.close();
            activity.addCard(face);
            Toast.makeText(activity, "Face Received", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFaceRefused(BluetoothHelper helper, int faceId) {
        // Any id other than -1 is read as the remote device not having this game.
        if (faceId == -1) {
            activity.showAlert("There was an error sending the face.", 1, null);
        } else {
            activity.showAlert("You can't send this face as " + activity.getConnectionState().remoteName + " doesn't have this game installed.", 1, null);
        }
    }

    @Override
    public void onChallengeDeclined(BluetoothHelper helper) {
        // The callback pops the back stack whether the alert is confirmed or dismissed.
        activity.showAlert("For some reason " + activity.getConnectionState().remoteName + " doesn't want a game right now. Maybe you should leave them alone?", 1, new NoGameWantedCallback(this));
    }

    @Override
    public void onDifferentGame(BluetoothHelper helper) {
        activity.showAlert("Before you can play both players must have chosen the same game.", 1, new SameGameErrorCallback(this));
    }

    @Override
    public void onChallengeStarted(BluetoothHelper helper) {
        // Passes 2, which matches GameFragment's challenge game type.
        activity.startGame(2);
    }

    @Override
    public void onNotEnoughFaces(BluetoothHelper helper) {
        activity.showAlert(activity.getConnectionState().remoteName + " doesn't have enough faces to play! Maybe you should send them some?", 1, new NotEnoughFacesCallback(this));
    }

    @Override
    public void onFaceSaved(BluetoothHelper helper, int faceId) {
        // Once the other side reports that it saved a face, the face with that id is deleted
        // through the activity.
        activity.deleteFace(faceId);
    }

    @Override
    public void onAway(BluetoothHelper helper) {
        activity.showAlert(activity.getConnectionState().remoteName + " is away at the moment. Wait for them to come back.", 1, new AwayDismissCallback(this));
    }
}
