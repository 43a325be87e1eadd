/*
 * Holds the current user id in one process-wide instance. It is null until setUserId runs, and
 * TaskManager reads it on every tick.
 */
package sdk.core.base.common.internal.manager;

/**
 * The current user, as the game hands it in.
 */
public class UserManager {

    public static class Holder {
        public static final UserManager INSTANCE = new UserManager();
    }

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
