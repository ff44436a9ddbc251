// Stand-in for the Bmob SDK, written for this project: it does the real work on a local store (see BmobStore).
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;

/**
 * A sign-in account kept in the _User table of the local store: signUp adds one (username must be
 * free), login checks the password (stored only as a salted SHA-256 hash), and either one makes it
 * the current user, remembered in the store folder until logOut. No account exists until signUp.
 * The password and session token are never stored in the user's row.
 */
public class BmobUser extends BmobObject {
    private static final long serialVersionUID = 1L;

    private String username;
    private transient String password;
    private transient String sessionToken;

    public BmobUser() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Set on the current user by signUp, login and getCurrentUser; null otherwise. */
    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Adds this user and signs it in. The listener gets this user (with its objectId) and null, or
     * this user and the error, e.g. code 202 "username '...' already taken.".
     */
    @SuppressWarnings("unchecked")
    public <T> void signUp(final SaveListener<T> listener) {
        BmobException error = null;
        try {
            synchronized (BmobStore.LOCK) {
                checkCredentials();
                BmobStore.Tables tables = new BmobStore.Tables();
                if (findByUsername(tables, username) != null) {
                    throw new BmobException(BmobStore.USERNAME_TAKEN,
                            "username '" + username + "' already taken.");
                }
                JsonObject extra = new JsonObject();
                extra.addProperty("_password", hash(BmobStore.randomString(16), password));
                insert(tables, extra);
                startSession();
            }
        } catch (BmobException e) {
            error = e;
        }
        final BmobException e = error;
        BmobStore.post(() -> listener.done((T) this, e));
    }

    /**
     * Signs in with this object's username and password; on success this object is filled from the
     * stored row. The listener gets this user and null, or this user and the error (code 101
     * "username or password incorrect.").
     */
    @SuppressWarnings("unchecked")
    public <T> void login(final SaveListener<T> listener) {
        BmobException error = null;
        try {
            synchronized (BmobStore.LOCK) {
                checkCredentials();
                BmobStore.Tables tables = new BmobStore.Tables();
                JsonObject row = findByUsername(tables, username);
                JsonElement stored = row == null ? null : row.get("_password");
                if (stored == null || !stored.isJsonPrimitive()
                        || !passwordMatches(stored.getAsString(), password)) {
                    throw new BmobException(BmobStore.LOGIN_FAILED, "username or password incorrect.");
                }
                Rows.copyFields(Rows.fromRow(row, getClass(), new HashSet<String>(), tables),
                        this);
                startSession();
            }
        } catch (BmobException e) {
            error = e;
        }
        final BmobException e = error;
        BmobStore.post(() -> listener.done((T) this, e));
    }

    /** The signed-in user read from the store as the given class, or null when none is. */
    public static <T extends BmobUser> T getCurrentUser(Class<T> type) {
        synchronized (BmobStore.LOCK) {
            try {
                JsonObject session = BmobStore.readSession();
                if (session == null || !session.has("objectId")) {
                    return null;
                }
                BmobStore.Tables tables = new BmobStore.Tables();
                JsonObject row = tables.find("_User", session.get("objectId").getAsString());
                if (row == null) {
                    return null;
                }
                T user = Rows.fromRow(row, type, new HashSet<String>(), tables);
                JsonElement token = session.get("sessionToken");
                ((BmobUser) user).sessionToken = token == null || token.isJsonNull() ? null : token.getAsString();
                return user;
            } catch (BmobException e) {
                return null;
            }
        }
    }

    /** Forgets the signed-in user. */
    public static void logOut() {
        synchronized (BmobStore.LOCK) {
            BmobStore.clearSession();
        }
    }

    /**
     * Signs in the account linked to the provider's user id (authData.<snsType>.openid), adding
     * one on its first sign-in. It grants nothing by itself: the token and id are what the
     * provider's code exchange answered (WXEntryBaseActivity); without both it refuses. The
     * listener gets the user's row as JSON and null, or null and the error.
     */
    public static void loginWithAuthData(final BmobThirdUserAuth authInfo,
            final LogInListener<JSONObject> listener) {
        JSONObject result = null;
        BmobException error = null;
        try {
            synchronized (BmobStore.LOCK) {
                if (authInfo == null || authInfo.accessToken == null || authInfo.accessToken.isEmpty()
                        || authInfo.userId == null || authInfo.userId.isEmpty()) {
                    throw new BmobException(BmobStore.MISSING_CREDENTIALS, "auth data is incomplete.");
                }
                BmobStore.Tables tables = new BmobStore.Tables();
                BmobUser user = new BmobUser();
                JsonObject row = null;
                for (JsonObject r : tables.get("_User")) {
                    JsonElement auth = r.get("authData");
                    JsonElement id = auth != null && auth.isJsonObject() && auth.getAsJsonObject().has(authInfo.snsType)
                            ? auth.getAsJsonObject().getAsJsonObject(authInfo.snsType).get("openid") : null;
                    if (id != null && authInfo.userId.equals(id.getAsString())) {
                        row = r;
                    }
                }
                if (row == null) {
                    JsonObject provider = new JsonObject();
                    provider.addProperty("openid", authInfo.userId);
                    JsonObject auth = new JsonObject();
                    auth.add(authInfo.snsType, provider);
                    JsonObject extra = new JsonObject();
                    extra.add("authData", auth);
                    user.username = authInfo.snsType + "_" + BmobStore.randomString(8);
                    user.insert(tables, extra);
                    row = tables.find("_User", user.getObjectId());
                } else {
                    user.setObjectId(row.get("objectId").getAsString());
                }
                user.startSession();
                result = new JSONObject(row.toString());
            }
        } catch (BmobException e) {
            error = e;
        } catch (org.json.JSONException e) {
            error = new BmobException(BmobStore.STORE_ERROR, e.getMessage());
        }
        final JSONObject r = result;
        final BmobException e = error;
        BmobStore.post(() -> listener.done(r, e));
    }

    /** The data a third-party sign-in (e.g. "weixin") hands over. */
    public static class BmobThirdUserAuth {
        final String snsType;
        final String accessToken;
        final String expiresIn;
        final String userId;

        public BmobThirdUserAuth(String snsType, String accessToken, String expiresIn, String userId) {
            this.snsType = snsType;
            this.accessToken = accessToken;
            this.expiresIn = expiresIn;
            this.userId = userId;
        }
    }

    // ---- helpers

    private void checkCredentials() throws BmobException {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            throw new BmobException(BmobStore.MISSING_CREDENTIALS, "username or password is empty.");
        }
    }

    private void startSession() throws BmobException {
        sessionToken = BmobStore.randomString(32);
        BmobStore.writeSession(getObjectId(), sessionToken);
    }

    private static JsonObject findByUsername(BmobStore.Tables tables, String name)
            throws BmobException {
        for (JsonObject row : tables.get("_User")) {
            JsonElement u = row.get("username");
            if (u != null && u.isJsonPrimitive() && name.equals(u.getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** "sha256$salt$hex(sha256(salt + password))". */
    private static String hash(String salt, String password) throws BmobException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] out = digest.digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder("sha256$").append(salt).append('$');
            for (byte b : out) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new BmobException(BmobStore.STORE_ERROR, "SHA-256 is not available.");
        }
    }

    private static boolean passwordMatches(String stored, String password) throws BmobException {
        String[] parts = stored.split("\\$");
        return parts.length == 3 && MessageDigest.isEqual(
                stored.getBytes(StandardCharsets.UTF_8),
                hash(parts[1], password).getBytes(StandardCharsets.UTF_8));
    }
}
