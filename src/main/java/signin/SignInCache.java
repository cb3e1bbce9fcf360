/*
 * Caches Google sign-in data in one private SharedPreferences file, reached through a lazily built
 * process-wide singleton. getInstance creates the single instance under a static lock, and
 * readString reads one key under a per-instance lock. getDefaultAccount chains two reads, first
 * the default account id and then that account's JSON, and parses the result.
 */
package signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

public class SignInCache {
    @GuardedBy("instanceLock")
    public static SignInCache instance;
    public static final Lock instanceLock = new ReentrantLock();
    @GuardedBy("prefsLock")
    public final SharedPreferences prefs;
    public final Lock prefsLock;

    @RecentlyNonNull
    public static SignInCache getInstance(@RecentlyNonNull Context context) {
        Objects.requireNonNull(context, "null reference");
        instanceLock.lock();
        try {
            if (SignInCache.instance == null) {
                // The application context is stored, so the singleton does not keep whichever
                // activity or service first called getInstance.
                SignInCache.instance = new SignInCache(context.getApplicationContext());
            }
            return SignInCache.instance;
        }
        finally {
            instanceLock.unlock();
        }
    }

    public SignInCache(final Context context) {
        this.prefsLock = new ReentrantLock();
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    @RecentlyNullable
    public final String readString(@RecentlyNonNull final String key) {
        this.prefsLock.lock();
        try {
            // A missing key gives null, not an empty string.
            return this.prefs.getString(key, null);
        }
        finally {
            this.prefsLock.unlock();
        }
    }

    @RecentlyNullable
    public GoogleSignInAccount getDefaultAccount() {
        final String accountId = this.readString("defaultGoogleSignInAccount");
        // A null id and an empty id both count as no default account.
        if (!TextUtils.isEmpty(accountId)) {
            // The key is "googleSignInAccount:" plus the id; for id "123" that gives
            // "googleSignInAccount:123".
            final String accountJson = this.readString("googleSignInAccount" + ":" + accountId);
            if (accountJson != null) {
                try {
                    // If zab throws JSONException, the result is null, the same as for a missing
                    // entry.
                    return GoogleSignInAccount.zab(accountJson);
                }
                catch (JSONException ex) {
                    return null;
                }
            }
        }
        return null;
    }
}
