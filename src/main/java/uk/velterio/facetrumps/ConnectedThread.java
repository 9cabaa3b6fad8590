/*
 * Owns the socket of an established link: write() frames and sends outgoing payloads, and run()
 * reads framed packets in a loop and posts each one to the helper's handler. A frame is the bytes
 * 0x10 0x55, a 4-byte big-endian payload length, the payload's 16-byte MD5 and then the payload. A
 * packet whose MD5 does not match becomes MESSAGE_TRANSFER_ERROR instead of CMD_RECEIVE. Any read
 * failure ends the loop and calls the helper's loss handling, including the failure caused by
 * cancel() closing the socket.
 */
package uk.velterio.facetrumps;

import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

class ConnectedThread extends Thread
{
    final BluetoothHelper owner;
    private final InputStream inputStream;
    private final OutputStream outputStream;
    private final BluetoothSocket socket;

    public ConnectedThread(BluetoothHelper bluetoothHelper, BluetoothSocket bSocket)
    {
        owner = bluetoothHelper;

        socket = bSocket;
        InputStream tmpInput = null;
        OutputStream tmpOutput = null;

        try {
            tmpInput = bSocket.getInputStream();
            tmpOutput = bSocket.getOutputStream();
        } catch (IOException ioEx) {}

        inputStream = tmpInput;
        outputStream = tmpOutput;
    }

    public void cancel() {
        try
        {
            socket.close();
        } catch (IOException ioEx) {}
    }

    /**
     * Called from BluetoothHelper.send() on the sender's thread without a lock; an IOException
     * from the socket is caught here and not passed on.
     */
    public void write(byte[] buffer)
    {
        try {
            outputStream.write(0x10);
            outputStream.write(0x55);
            // Length counts only the payload: a command id with no data gives 00 00 00 04, making
            // the whole frame 2 + 4 + 16 + 4 = 26 bytes.
            outputStream.write(BluetoothHelper.intToBytes(buffer.length));
            byte[] hash = BluetoothHelper.md5(buffer);
            outputStream.write(hash);
            outputStream.write(buffer);
            outputStream.flush();

            // Posts the sent payload to the handler as CMD_SEND after the flush.
            BluetoothHelper.handler.obtainMessage(BluetoothHelper.CMD_SEND, -1, -1, buffer)
                    .sendToTarget();
        }
        catch (IOException ioEx) {}
    }

    @Override
    public void run() {
        // Upper bound for one payload read; read() may return fewer bytes.
        final int SEGMENT_SIZE = 4192;
        while (true) {
            try {
                ByteArrayOutputStream baos = null;
                int bufSize = 0;
                int packetSize = 0;
                byte[] checksum = new byte[16];
                baos = new ByteArrayOutputStream();
                {
                    int headerIndex = 0;
                    // Header: two magic bytes, payload length, MD5 of the payload.
                    int HEADER_SIZE = 2 + Integer.SIZE/8 + 16;
                    byte[] tempHeaderBuffer = new byte[HEADER_SIZE];
                    boolean seekingPacketHeader = true;
                    // The header is read one byte at a time into a fixed 22-byte block; then the
                    // loop switches to reading the payload.
                    while (true) {
                        if (seekingPacketHeader) {
                            byte[] headerSegment = new byte[1];
                            if (inputStream.read(headerSegment, 0, 1) < 0) {
                                throw new IOException("End of stream");
                            }
                            tempHeaderBuffer[headerIndex] = headerSegment[0];
                            headerIndex++;
                            // Bytes are taken in whole 22-byte blocks; a block without the magic
                            // pair is dropped as a whole, and the next block starts at the
                            // following byte.
                            if (headerIndex == HEADER_SIZE) {
                                if (tempHeaderBuffer[0] == 0x10 &&
                                        tempHeaderBuffer[1] == 0x55) {
                                    byte[] sizeBytes = Arrays.copyOfRange(tempHeaderBuffer, 2, 2 + Integer.SIZE / 8);
                                    bufSize = BluetoothHelper.bytesToInt(sizeBytes);
                                    if (bufSize < 0) {
                                        // Negative length; the checksum test below rejects this block.
                                        break;
                                    }
                                    packetSize = bufSize;
                                    checksum = Arrays.copyOfRange(tempHeaderBuffer,
                                            2 + Integer.SIZE / 8,
                                            2 + Integer.SIZE / 8 + 16);
                                    seekingPacketHeader = false;
                                } else {
                                    // No packet header; the checksum test below rejects this block.
                                    break;
                                }
                            }
                        } else {
                            // Example: a 10000-byte payload is read in chunks of at most 4192,
                            // 4192 and 1616 bytes, or more chunks if read() returns less; a
                            // zero-length payload reads zero bytes and leaves at once.
                            int toRead = Math.min(SEGMENT_SIZE, bufSize);
                            byte[] segmentBuffer = new byte[toRead];
                            int dataRead = inputStream.read(segmentBuffer);
                            if (dataRead < 0) {
                                throw new IOException("End of stream");
                            }
                            baos.write(segmentBuffer, 0, dataRead);
                            bufSize -= dataRead;
                            if (bufSize <= 0) {
                                break;
                            }
                        }
                    }
                }

                byte[] received = baos.toByteArray();

                // packetSize goes in arg2; the handler uses only obj.
                if (BluetoothHelper.digestMatches(received, checksum)) {
                    BluetoothHelper.handler.obtainMessage(BluetoothHelper.CMD_RECEIVE, -1, packetSize, received)
                            .sendToTarget();
                }
                else {
                    BluetoothHelper.handler.sendEmptyMessage(BluetoothHelper.MESSAGE_TRANSFER_ERROR);
                }
            }
            catch (IOException iEx) {
                // Reached on end of stream, a failed read, or cancel() closing the socket; the
                // thread then stops.
                owner.connectionLost();

                owner.resetConnections();

                break;
            }
        }
    }
}
