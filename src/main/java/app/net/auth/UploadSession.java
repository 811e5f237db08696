package app.net.auth;

import java.util.EnumSet;
import java.util.Random;

/**
 * Upload session: a random two-digit id and a copy of the upload types.
 */
public final class UploadSession {
    public final String sessionId;
    public final EnumSet types;

    public UploadSession(EnumSet types) {
        // nextInt(90) gives 0 to 89, so the id is 10 to 99. Ids can repeat across sessions.
        this.sessionId = String.valueOf(new Random().nextInt(90) + 10);
        // Copied so later changes to the caller's set leave the session unchanged; null throws.
        this.types = EnumSet.copyOf(types);
    }
}
// end class UploadSession
