package uk.velterio.facetrumps;

/**
 * A player that can be connected to: found nearby, remembered as recent, or met over Bluetooth.
 * Two connections are the same player when their Bluetooth addresses match.
 */
public class Connection {
    public int protocol;
    public String name;
    public String address;
    public boolean recent;
    public boolean nearby;
    /** Set when a nearby player goes out of range; lostTime is System.nanoTime() at that moment. */
    public boolean lost;
    public long lostTime;

    public Connection(int protocol, String name, String address, boolean recent, boolean nearby) {
        this.protocol = protocol;
        this.name = name;
        this.address = address;
        this.recent = recent;
        this.nearby = nearby;
    }

    @Override
    public boolean equals(Object o) {
        // Equality goes by address alone. A connection with a null address equals nothing, not
        // even itself.
        return o instanceof Connection && address != null && address.equals(((Connection) o).address);
    }

    @Override
    public int hashCode() {
        // A null address hashes to 0, which agrees with equals because such connections match
        // nothing.
        return address == null ? 0 : address.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
