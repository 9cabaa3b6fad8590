/*
 * Runs the game's Bluetooth link as a four-state machine (NONE, LISTEN, CONNECTING, CONNECTED)
 * with one worker thread per phase. It frames outgoing commands and decodes incoming ones into
 * listener callbacks. Outgoing data goes from send() to ConnectedThread.write(). Incoming data
 * goes from ConnectedThread through the static handler to dispatchMessage() and then to each
 * BluetoothListener. The thread fields and the state are guarded by this object's monitor, which
 * AcceptThread and ConnectThread also lock. State changes are posted to the handler, so listeners
 * hear of them on the handler's thread rather than a worker's.
 */
package uk.velterio.facetrumps;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

public class BluetoothHelper
{
    /**
     * Both sides must use the same UUID: AcceptThread registers it and ConnectThread connects to
     * it.
     */
    static final UUID serviceUuid = UUID.fromString("303122aa-937a-11e5-8994-feff819cdc9f");

    /**
     * Connection states, carried as arg1 of MESSAGE_STATE_CHANGE.
     */
    static final int
            STATE_NONE = 0,
            STATE_LISTEN = 1,
            STATE_CONNECTING = 2,
            STATE_CONNECTED = 3;

    /**
     * Handler message codes (msg.what), numbered separately from the wire command ids below.
     */
    static final int
            MESSAGE_STATE_CHANGE = 1,
            CMD_RECEIVE = 2,
            CMD_SEND = 3,
            MESSAGE_DEVICE_NAME = 4,
            MESSAGE_TOAST = 5,
            MESSAGE_PING = 6,
            MESSAGE_TRANSFER_ERROR = 7;

    /**
     * Wire command ids: sent as the first four bytes of every payload and switched on in
     * dispatchMessage.
     */
    static final int
            CMD_DEVICE_INFO = 50,
            CMD_DEVICE_READY = 51,
            CMD_FACE = 60,
            CMD_FACE_REFUSED = 62;

    public static final int CMD_FACE_SAVED = 61;
    public static final int CMD_CHALLENGE = 101;

    public static final int
            CMD_CHALLENGE_ACCEPTED = 102,
            CMD_CHALLENGE_DECLINED = 103,
            CMD_DIFFERENT_GAME = 104,
            CMD_NOT_ENOUGH_FACES = 105,
            CMD_CHALLENGE_STARTED = 109,
            CMD_AWAY = 201,
            CMD_FACE_AWAY = 202;

    static final int CMD_SEND_INT_LIST = 1001;
    static final int CMD_REQUEST_TURN = 1002;
    static final int CMD_END_TURN = 1003;
    public static final int CMD_SEND_FACE = 1004;
    static final int CMD_FLAGGED = 1005;
    static final int CMD_ROUND_FINISHED = 1007;
    static final int CMD_SEND_LIST = 1008;
    static final int CMD_REQUEST_DRAW = 1009;
    static final int CMD_OUTCOME = 1010;
    static final int CMD_END_DRAW = 1011;

    static final int CMD_SEND_INDEXES = 2001;
    public static final int CMD_FACE_CHOSEN = 2002;
    public static final int CMD_READY = 2004;
    public static final int CMD_RESET_PLAYERS = 2005;
    public static final int CMD_CATEGORY = 2006;
    public static final int CMD_SCORE = 2007;
    static final int CMD_ELIMINATED = 2008;
    public static final int CMD_NEXT_ROUND = 2009;

    String deviceNameKey = "device_name";
    String toastKey = "toast";

    final BluetoothAdapter adapter;
    /**
     * Static, so each new BluetoothHelper replaces the handler that every worker thread posts to.
     */
    static BluetoothHandler handler;
    /**
     * After construction, written only through setState under this object's lock; AcceptThread's
     * loop and abort() read it without the lock.
     */
    int state;
    /**
     * True once the peer has sent CMD_DEVICE_READY or setReady() was called; cleared whenever a
     * state change is delivered.
     */
    boolean isReady = false;
    /**
     * Chooses where resetConnections() goes: LISTEN with an accept thread when true, NONE when
     * false; stopAll() does nothing while it is true.
     */
    boolean autoConnect;

    public Connection device;
    public String remoteName;
    /**
     * CopyOnWriteArrayList: each iteration walks a snapshot, so listeners can add or remove
     * themselves during a callback without a ConcurrentModificationException.
     */
    private List listeners;
    public GameMessenger responder = new GameMessenger(this);
    public BluetoothCommands commands = new BluetoothCommands(this);
    private AcceptThread acceptThread;
    ConnectThread connectThread;
    private ConnectedThread connectedThread;

    private synchronized void setState(int state) {
        this.state = state;
        // setState is also called from worker threads; posting the change moves the listener
        // callbacks onto the handler's thread.
        handler.obtainMessage(BluetoothHelper.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    public BluetoothHelper(Context context)
    {
        listeners = new java.util.concurrent.CopyOnWriteArrayList();
        Log.i("BluetoothHelper", "constructor");
        handler = new BluetoothHandler(this);
        adapter = BluetoothAdapter.getDefaultAdapter();
        state = STATE_NONE;
    }

    static public boolean isBluetoothEnabled()
    {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // false when the device has no Bluetooth adapter.
        return adapter != null ? adapter.isEnabled() : false;
    }

    static public String getLocalAddress()
    {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null ? adapter.getAddress() : null;
    }

    /**
     * Big-endian decode of the first four bytes; at least four are needed and later bytes are
     * ignored. Example: {0x00, 0x00, 0x03, 0xE9} gives 3*256 + 233 = 1001.
     */
    public static int bytesToInt(byte[] bytes)
    {
        return
            ((bytes[3] & 0xFF)) +
            ((bytes[2] & 0xFF) << 8) +
            ((bytes[1] & 0xFF) << 16) +
            ((bytes[0] & 0xFF) << 24);
    }

    /**
     * Inverse of bytesToInt, most significant byte first: 1001 gives {0x00, 0x00, 0x03, 0xE9}, and
     * -1 gives four 0xFF bytes.
     */
    public static byte[] intToBytes(int val)
    {
        byte[] data = new byte[4];

        data[3] = (byte)((val >> 0) & 0xFF);
        data[2] = (byte)((val >> 8) & 0xFF);
        data[1] = (byte)((val >> 16) & 0xFF);
        data[0] = (byte)((val >> 24) & 0xFF);

        return data;
    }

    public static boolean digestMatches(byte[] data, byte[] checksum)
    {
        // Compares the 16-byte MD5 of the payload with the checksum carried in the packet header.
        byte[] hash = md5(data);
        return Arrays.equals(hash, checksum);
    }

    public static byte[] md5(byte[] bytes)
    {
        try
        {
            // Any failure to get or run the digest becomes an unchecked
            // UnsupportedOperationException, so callers need no try block.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return md5.digest(bytes);
        }
        catch (Exception e){ throw new UnsupportedOperationException("MD5 algorithm not available on this device."); }
    }

    /**
     * Runs on the handler thread after MESSAGE_STATE_CHANGE with STATE_CONNECTED; BluetoothHandler
     * clears isReady just before.
     */
    final void notifyConnected()
    {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((BluetoothListener)it.next()).onConnected(this);

        }
    }

    final void notifyConnecting() {
        isReady = false;
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((BluetoothListener)it.next()).onConnecting(this);
        }
    }

    final void notifyListening()
    {
        isReady = false;
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((BluetoothListener)it.next()).onListening(this);
        }
    }

    final void notifyStopped() {
        isReady = false;
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((BluetoothListener)it.next()).onStopped(this);
        }
    }

    final void notifyTransferError() {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((BluetoothListener)it.next()).onTransferError(this);
        }
    }

    /**
     * Fired on every send() and every dispatched command; when triggered by send() it runs on the
     * caller's thread.
     */
    private void notifyActivity() {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((BluetoothListener)it.next()).onActivity(this);
        }
    }

    final synchronized void sendPing() {
        handler.obtainMessage(BluetoothHelper.MESSAGE_PING)
                .sendToTarget();
    }

    /**
     * Cancels the connect and connected threads, then listens for incoming
     * connections if auto-connect is on, otherwise goes idle.
     */
    final synchronized void resetConnections()
    {
        // Cancelling closes each thread's socket, which makes that thread's blocking call throw so
        // the thread finishes.
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        if (autoConnect) {
            // LISTEN is set before the accept thread starts, so a socket it accepts is handed over
            // rather than closed.
            setState(STATE_LISTEN);

            // A running accept thread is reused, so repeated resets do not open a second server
            // socket while one exists.
            if (acceptThread == null) {
                acceptThread = new AcceptThread(this);
                acceptThread.start();
            }
        }
        else {
            setState(STATE_NONE);
        }
    }


    /**
     * Called by ConnectThread when its socket can't be created or connect() fails: posts a toast
     * message, forgets the target device and falls back to listening or idle.
     */
    final void connectionFailed() {
        Message msg = handler.obtainMessage(BluetoothHelper.MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString(toastKey, "Unable to connect device");
        msg.setData(bundle);
        handler.sendMessage(msg);

        device = null;

        resetConnections();
    }

    /**
     * Called by ConnectedThread when a read fails; it recovers the same way as connectionFailed,
     * with a different message.
     */
    final void connectionLost()
    {
        Message msg = handler.obtainMessage(MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString(toastKey, "Device connection was lost");
        msg.setData(bundle);
        handler.sendMessage(msg);

        device = null;

        resetConnections();
    }

    public void setReady()
    {
        isReady = true;
    }

    /**
     * Frames the message as a 4-byte big-endian command id followed by dataSet; for example,
     * requestTurn sends only 00 00 03 EA. The message is dropped silently unless the state is
     * CONNECTED, and isReady is not checked.
     */
    public void send(int commandId, byte[] dataSet)
    {
        notifyActivity();

        ByteArrayOutputStream stream = new ByteArrayOutputStream(dataSet != null ? dataSet.length + 4 : 4);
        try {
            stream.write(intToBytes(commandId));
            if (dataSet != null) {
                stream.write(dataSet);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        ConnectedThread r;
        // Only the thread reference is read under the lock; the socket write happens outside it,
        // so a slow write does not hold up connect(), reset() or the worker threads that lock this
        // object.
        synchronized (this) {
            if (state != STATE_CONNECTED) return;
            r = connectedThread;
        }
        r.write(stream.toByteArray());
    }

    /**
     * Takes over an established socket and cancels all three threads first, including an accept
     * thread that may be the caller. It then starts the ConnectedThread that owns the socket,
     * posts the remote device name and sets CONNECTED last.
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device)
    {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }

        connectedThread = new ConnectedThread(this, socket);
        connectedThread.start();

        Message msg = handler.obtainMessage(MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString(deviceNameKey, device.getName());
        msg.setData(bundle);
        handler.sendMessage(msg);

        setState(STATE_CONNECTED);
    }

    public void addListener(BluetoothListener listener)
    {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Starts an outgoing connection to the Connection's address. A pending connect is cancelled
     * only in CONNECTING, and the accept thread keeps running. A peer connecting in meanwhile is
     * therefore still handed to connected().
     */
    public synchronized void connect(Connection inDevice)
    {
        device = inDevice;
        BluetoothDevice btDevice = adapter.getRemoteDevice(inDevice.address);
        if (state == STATE_CONNECTING) {
            if (connectThread != null) {
                connectThread.cancel();
                connectThread = null;
            }
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        connectThread = new ConnectThread(this, btDevice);
        connectThread.start();
        // This method holds the lock, so a fast failure in ConnectThread cannot run
        // resetConnections() until CONNECTING has been set; the failure's state then replaces it.
        setState(STATE_CONNECTING);
    }

    /**
     * Clears autoConnect first, because stopAll() does nothing while it is on. Without force, a
     * fully connected link (isReady and CONNECTED) is kept; when that link later resets, it goes
     * idle instead of listening.
     */
    public void disconnect(boolean force)
    {
        autoConnect = false;
        if (force || !isConnected()) {
            stopAll();
        }

    }


    /**
     * Removes every copy, although addListener already prevents duplicates.
     */
    public void removeListener(BluetoothListener listener)
    {
        while (listeners.remove(listener));
    }

    public boolean isConnected()
    {
        // Requires both the socket link and the peer's ready handshake.
        return (isReady && getState() == STATE_CONNECTED);
    }

    public synchronized int getState()
    {
        return state;
    }

    /**
     * Only an idle helper starts listening now; in any other state the flag takes effect at the
     * next resetConnections().
     */
    public void startAccepting()
    {
        autoConnect = true;
        if (getState() == STATE_NONE) {
            resetConnections();
        }
    }

    /**
     * Does nothing unless a connection exists or is being made; turning autoConnect on makes the
     * reset end in LISTEN rather than NONE.
     */
    public void abort()
    {
        if (state != STATE_CONNECTED && state != STATE_CONNECTING) {
            return;
        }

        device = null;
        remoteName = null;
        autoConnect = true;
        resetConnections();
    }

    /**
     * Like abort() but keeps the current autoConnect setting, so the reset ends in LISTEN or NONE
     * accordingly.
     */
    public synchronized void reset()
    {
        if (state != STATE_CONNECTED && state != STATE_CONNECTING) {
            return;
        }
        device = null;
        remoteName = null;
        resetConnections();
    }

    public synchronized void stopAll()
    {
        // While autoConnect is true the whole method is a no-op; disconnect() clears the flag
        // before calling it.
        if (!autoConnect) {
            if (connectThread != null) {
                connectThread.cancel();
                connectThread = null;
            }

            if (connectedThread != null) {
                connectedThread.cancel();
                connectedThread = null;
            }

            if (acceptThread != null) {
                acceptThread.cancel();
                acceptThread = null;
            }

            device = null;

            setState(STATE_NONE);
        }
    }

    /**
     * Guards the single-int payloads, since bytesToInt throws on null or on fewer than four bytes.
     */
    private static boolean holdsInt(byte[] extra)
    {
        return extra != null && extra.length >= 4;
    }

    // Payload holds three ';'-separated fields, the first a numeric id.
    private static Connection readConnection(byte[] extra)
    {
        if (extra == null) return null;
        // new String uses the platform default charset; limit 3 keeps further ';' in the last
        // field, so "7;a;b;c" gives "7", "a" and "b;c".
        String[] split = new String(extra).split(";", 3);
        if (split.length < 3) return null;
        try {
            // Passes the third field before the second; returns null when the id is not a number.
            return new Connection(Integer.valueOf(split[0]), split[2], split[1], true, false);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Runs on the handler thread for each received command. Single-int commands are skipped when
     * their payload is shorter than four bytes. Ids without a case go to onCommand with the raw
     * payload, which is null for a command-only packet.
     */
    final void dispatchMessage(int command, byte[] extra)
    {
        notifyActivity();
        switch (command) {
            case BluetoothHelper.CMD_DEVICE_INFO:
                Connection info = readConnection(extra);
                if (info == null) break;
                for (Iterator it = listeners.iterator(); it.hasNext(); ) {
                    ((BluetoothListener) it.next()).onDeviceRequested(this, info);
                }
                break;
            case BluetoothHelper.CMD_DEVICE_READY:
                Connection readyDevice = readConnection(extra);
                if (readyDevice == null) break;
                // Set before the callbacks, so isConnected() is already true inside
                // onDeviceAccepted.
                isReady = true;
                for (Iterator it = listeners.iterator(); it.hasNext(); ) {
                    ((BluetoothListener) it.next()).onDeviceAccepted(this, readyDevice);
                }
                break;
            case BluetoothHelper.CMD_CHALLENGE_ACCEPTED:
                for (Iterator it = listeners.iterator(); it.hasNext(); ) {
                    ((BluetoothListener) it.next()).onChallengeAccepted(this);
                }
                break;
            case BluetoothHelper.CMD_DIFFERENT_GAME:
                for (Iterator it = listeners.iterator(); it.hasNext(); ) {
                    ((BluetoothListener) it.next()).onDifferentGame(this);
                }
                break;
            case BluetoothHelper.CMD_CHALLENGE_DECLINED:
                for (Iterator it = listeners.iterator(); it.hasNext(); ) {
                    ((BluetoothListener) it.next()).onChallengeDeclined(this);
                }
                break;
            case BluetoothHelper.CMD_NOT_ENOUGH_FACES:
                for (Iterator it = listeners.iterator(); it.hasNext(); ) {
                    ((BluetoothListener) it.next()).onNotEnoughFaces(this);
                }
                break;
            case BluetoothHelper.CMD_CHALLENGE_STARTED:
                for (Iterator it = listeners.iterator(); it.hasNext(); ) {
                    ((BluetoothListener) it.next()).onChallengeStarted(this);
                }
                break;
            case BluetoothHelper.CMD_AWAY:
                for (Iterator it = listeners.iterator(); it.hasNext(); ) {
                    ((BluetoothListener) it.next()).onAway(this);
                }
                break;
            case BluetoothHelper.CMD_CHALLENGE:
                if (!holdsInt(extra)) break;
                int gameType = BluetoothHelper.bytesToInt(extra);
                for (Iterator it = listeners.iterator(); it.hasNext(); ) {
                    ((BluetoothListener) it.next()).onChallengeReceived(this, gameType);
                }
                break;
            case BluetoothHelper.CMD_RESET_PLAYERS:
                for (Iterator it = listeners.iterator(); it.hasNext(); ) {
                    ((BluetoothListener) it.next()).onPlayersReset(this);
                }
                break;
            case BluetoothHelper.CMD_FACE:
                FaceData face = FaceData.read(new ByteArrayInputStream(extra));
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener)it.next()).onFaceReceived(this, face);
                }
                break;
            case BluetoothHelper.CMD_READY:
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener)it.next()).onPlayerReady(this);
                }
                break;
            case BluetoothHelper.CMD_ELIMINATED:
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener)it.next()).onEliminated(this);
                }
                break;
            case BluetoothHelper.CMD_SEND_FACE:
                ByteArrayInputStream sentBis = new ByteArrayInputStream(extra);
                DataInputStream sentDis = new DataInputStream(sentBis);
                FaceData sentFace = null;
                try
                {
                    sentFace = FaceData.read(sentBis);
                    // If FaceData.read throws, sentFace stays null and listeners receive null; the
                    // CMD_FACE_CHOSEN case works the same way.
                    sentFace.selected = true;
                    sentDis.close();
                }
                catch (IOException sEx)
                {
                    sEx.printStackTrace();
                }
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener)it.next()).onFacePlayed(this, sentFace);
                }
                break;
            case BluetoothHelper.CMD_NEXT_ROUND:
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener)it.next()).onNextRound(this);
                }
                break;
            case BluetoothHelper.CMD_FACE_AWAY:
                if (!holdsInt(extra)) break;
                int value = BluetoothHelper.bytesToInt(extra);
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener)it.next()).onFaceAway(this, value);
                }
                break;
            case BluetoothHelper.CMD_CATEGORY:
                if (!holdsInt(extra)) break;
                // value and received are declared in earlier cases and share the scope of the
                // whole switch block, so reordering or removing those cases can break compilation.
                value = BluetoothHelper.bytesToInt(extra);
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener)it.next()).onCategoryReceived(this, value);
                }
                break;
            case BluetoothHelper.CMD_SCORE:
                if (!holdsInt(extra)) break;
                int received = BluetoothHelper.bytesToInt(extra);
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener)it.next()).onScoreReceived(this, received);
                }
                break;
            case BluetoothHelper.CMD_SEND_INT_LIST:
                ByteArrayInputStream bais = new ByteArrayInputStream(extra);
                DataInputStream iStream = new DataInputStream(bais);
                ArrayList<Integer> scores = new ArrayList();
                int playerIndex = 0;
                int playerCount = 0;
                try
                {
                    // Mirrors BluetoothCommands.sendIntList. If the payload ends early, the
                    // IOException is swallowed and listeners get what was read so far. scores can
                    // then be shorter than playerCount, and both ints can stay 0.
                    playerIndex = iStream.readInt();
                    playerCount = iStream.readInt();
                    for (int i = 0; i < playerCount; i++)
                    {
                        scores.add(Integer.valueOf(iStream.readInt()));
                    }
                    iStream.close();
                }
                catch (IOException iEx)
                {
                    iEx.printStackTrace();
                }
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener)it.next()).onIntListReceived(this, playerIndex, playerCount, scores);
                }
                break;
            case BluetoothHelper.CMD_FACE_SAVED:
                if (!holdsInt(extra)) break;
                received = BluetoothHelper.bytesToInt(extra);
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener)it.next()).onFaceSaved(this, received);
                }
                break;
            case BluetoothHelper.CMD_FACE_REFUSED:
                if (!holdsInt(extra)) break;
                received = BluetoothHelper.bytesToInt(extra);
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener)it.next()).onFaceRefused(this, received);
                }
                break;
            case BluetoothHelper.CMD_FLAGGED:
                if (!holdsInt(extra)) break;
                // Any positive value counts as flagged; zero and negatives do not.
                boolean isFlagged = BluetoothHelper.bytesToInt(extra) > 0;
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener) it.next()).onFlagReceived(this, isFlagged);
                }
                break;
            case BluetoothHelper.CMD_REQUEST_TURN:
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener) it.next()).onTurnRequested(this);
                }
                break;
            case BluetoothHelper.CMD_END_TURN:
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener) it.next()).onTurnEnded(this);
                }
                break;
            case BluetoothHelper.CMD_REQUEST_DRAW:
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener) it.next()).onDrawRequested(this);
                }
                break;
            case BluetoothHelper.CMD_END_DRAW:
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener) it.next()).onDrawEnded(this);
                }
                break;
            case BluetoothHelper.CMD_SEND_LIST:
                ArrayList<Integer> list = new ArrayList<>();
                ByteArrayInputStream listByteStream = new ByteArrayInputStream(extra);
                DataInputStream listIntStream = new DataInputStream(listByteStream);
                try
                {
                    // Count, then that many ints, as written by sendList; a truncated payload
                    // yields a partial list.
                    int total = listIntStream.readInt();
                    for (int i=0; i<total; i++)
                    {
                        list.add(Integer.valueOf(listIntStream.readInt()));
                    }
                    listIntStream.close();
                }
                catch (IOException ioEx)
                {
                    ioEx.printStackTrace();
                }

                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener) it.next()).onListReceived(this, list);
                }
                 break;
            case BluetoothHelper.CMD_SEND_INDEXES:
                ByteArrayInputStream indexByteStream = new ByteArrayInputStream(extra);
                DataInputStream indexIntStream = new DataInputStream(indexByteStream);
                // Indexes keep the order they arrived in, head first.
                Queue<Integer> indexes = new LinkedList<>();
                try
                {
                    int total = indexIntStream.readInt();
                    for (int i=0; i<total; i++)
                    {
                        indexes.add(indexIntStream.readInt());
                    }
                    indexIntStream.close();
                }
                catch (IOException ioEx)
                {
                    ioEx.printStackTrace();
                }

                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener) it.next()).onQueueReceived(this, indexes);
                }
                break;
            case BluetoothHelper.CMD_OUTCOME:
                if (!holdsInt(extra)) break;
                int lastModeIndex = BluetoothHelper.bytesToInt(extra);
                Outcome[] modes = Outcome.values();
                // Out-of-range ordinals are dropped without notifying anyone.
                if (lastModeIndex < 0 || lastModeIndex >= modes.length) break;
                Outcome lastMode = modes[lastModeIndex];
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener) it.next()).onOutcomeSet(this, lastMode);
                }
                break;
            case BluetoothHelper.CMD_ROUND_FINISHED:
                ByteArrayInputStream modeBis = new ByteArrayInputStream(extra);
                DataInputStream modeDis = new DataInputStream(modeBis);
                // Defaults used when the payload is short or the ordinal is out of range: category
                // 0 and Outcome.Draw.
                Outcome roundOutcome = Outcome.Draw;
                int category = 0;
                try
                {
                    category = modeDis.readInt();
                    int modeOrdinal = modeDis.readInt();
                    if (modeOrdinal >= 0 && modeOrdinal < Outcome.values().length) {
                        roundOutcome = Outcome.values()[modeOrdinal];
                    }
                    modeDis.close();
                }
                catch (IOException mEx)
                {
                    mEx.printStackTrace();
                }
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener) it.next()).onRoundFinished(this, category, roundOutcome);
                }
                break;
            case BluetoothHelper.CMD_FACE_CHOSEN:
                ByteArrayInputStream sampleBis = new ByteArrayInputStream(extra);
                DataInputStream sampleDis = new DataInputStream(sampleBis);
                FaceData sampleFace = null;
                try
                {
                    sampleFace = FaceData.read(sampleBis);
                    sampleFace.selected = true;
                    sampleDis.close();
                }
                catch (IOException rEx)
                {
                    rEx.printStackTrace();
                }
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener) it.next()).onFaceChosen(this, sampleFace);
                }
                break;
            default:
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((BluetoothListener)it.next()).onCommand(this, command, extra);
                }
                break;
        }
    }
}
