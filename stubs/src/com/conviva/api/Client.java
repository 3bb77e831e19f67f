/*
 * Stand-in for the Conviva SDK (legacy com.conviva.api), which no registry here serves: sessions and
 * player states are kept in memory, nothing is sent. Called members only.
 */
package com.conviva.api;

import com.conviva.api.player.PlayerStateManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Client {
    public enum AdPlayer { CONTENT, SEPARATE }

    public enum AdPosition { PREROLL, MIDROLL, POSTROLL }

    public enum AdStream { CONTENT, SEPARATE }

    public enum ErrorSeverity { FATAL, WARNING }

    public static final int NO_SESSION_KEY = -2;

    private final ClientSettings settings;
    private final AtomicInteger nextSession = new AtomicInteger();
    /** Open sessions: their metadata and the player attached to each (if any). */
    private final Map<Integer, ContentMetadata> sessions = new ConcurrentHashMap<>();
    private final Map<Integer, PlayerStateManager> attached = new ConcurrentHashMap<>();
    private boolean released;

    public Client(ClientSettings settings, SystemFactory systemFactory) {
        this.settings = settings;
    }

    public int createSession(ContentMetadata metadata) throws ConvivaException {
        check();
        int id = nextSession.getAndIncrement();
        sessions.put(id, metadata);
        return id;
    }

    public void updateContentMetadata(int sessionId, ContentMetadata metadata) throws ConvivaException {
        session(sessionId);
        sessions.put(sessionId, metadata);
    }

    public void cleanupSession(int sessionId) throws ConvivaException {
        session(sessionId);
        sessions.remove(sessionId);
        attached.remove(sessionId);
    }

    public PlayerStateManager getPlayerStateManager() throws ConvivaException {
        check();
        return new PlayerStateManager();
    }

    public void releasePlayerStateManager(PlayerStateManager manager) throws ConvivaException {
        attached.values().remove(manager);
    }

    public void attachPlayer(int sessionId, PlayerStateManager manager) throws ConvivaException {
        session(sessionId);
        attached.put(sessionId, manager);
    }

    public void detachPlayer(int sessionId) throws ConvivaException {
        session(sessionId);
        attached.remove(sessionId);
    }

    public void adStart(int sessionId, AdStream stream, AdPlayer player, AdPosition position) throws ConvivaException {
        session(sessionId);
    }

    public void adEnd(int sessionId) throws ConvivaException {
        session(sessionId);
    }

    public void reportError(int sessionId, String message, ErrorSeverity severity) throws ConvivaException {
        session(sessionId);
    }

    public void release() throws ConvivaException {
        released = true;
        sessions.clear();
        attached.clear();
    }

    private void check() throws ConvivaException {
        if (released) throw new ConvivaException("Client was released");
    }

    private ContentMetadata session(int sessionId) throws ConvivaException {
        check();
        ContentMetadata m = sessions.get(sessionId);
        if (m == null) throw new ConvivaException("No session " + sessionId);
        return m;
    }
}
