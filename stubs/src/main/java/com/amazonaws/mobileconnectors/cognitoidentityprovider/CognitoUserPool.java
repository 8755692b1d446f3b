package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;
import com.amazonaws.services.cognitoidentityprovider.model.ExpiredCodeException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Stand-in for the AWS Cognito user pool (the sign-in service is not rebuilt). Users, passwords and codes are kept
 * in memory for each pool id; the code that the real pool e-mails goes into {@link #mailbox}, the user's inbox.
 * It refuses what the real pool refuses: a user name already taken, an unknown user, a wrong password, an
 * unconfirmed user, a wrong code and a code that has expired or was replaced by a newer one. Answers come on the
 * main thread, after the call returns, as the real pool's do.
 */
public class CognitoUserPool {
    /** How long a code that was sent stays valid. */
    static final long CODE_LIFETIME_MILLIS = 60 * 60 * 1000L;
    private static final Map<String, Map<String, Account>> POOLS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The last code sent to each e-mail address. */
    public static final Map<String, String> mailbox = new ConcurrentHashMap<>();

    private final String userPoolId;
    private final Map<String, Account> users;
    private final Handler main = new Handler(Looper.getMainLooper());

    static final class Account {
        String password;
        final String email;
        final String sub = UUID.randomUUID().toString();
        boolean confirmed;
        String code;
        long codeSentAt;
        final List<String> oldCodes = new ArrayList<>();

        Account(String password, String email) {
            this.password = password;
            this.email = email;
        }
    }

    public CognitoUserPool(Context context, String userPoolId, String clientId, String clientSecret) {
        this.userPoolId = userPoolId;
        synchronized (POOLS) {
            users = POOLS.computeIfAbsent(userPoolId, id -> new ConcurrentHashMap<>());
        }
    }

    public CognitoUser getUser(String userId) {
        return new CognitoUser(this, userId);
    }

    /** Registers an unconfirmed user and e-mails the code that confirms it. */
    public void signUpInBackground(String userId, String password, CognitoUserAttributes attributes,
                                   Map<String, String> validationData, SignUpHandler handler) {
        answer(() -> {
            Account account = new Account(password, attributes.get("email"));
            if (users.putIfAbsent(userId, account) != null) throw new UsernameExistsException("User already exists");
            CognitoUserCodeDeliveryDetails details = sendCode(account);
            return () -> handler.onSuccess(getUser(userId), false, details);
        }, handler::onFailure);
    }

    /** Runs [work] on the main thread later: a refusal it throws goes to [failure], else its answer runs. */
    void answer(Supplier<Runnable> work, Consumer<Exception> failure) {
        main.post(() -> {
            Runnable success;
            try {
                success = work.get();
            } catch (RuntimeException e) {
                failure.accept(e);
                return;
            }
            success.run();
        });
    }

    Account account(String userId) {
        Account account = userId == null ? null : users.get(userId);
        if (account == null) throw new UserNotFoundException("User does not exist.");
        return account;
    }

    /** E-mails a new code to the account; the one sent before stops working. */
    CognitoUserCodeDeliveryDetails sendCode(Account account) {
        if (account.code != null) account.oldCodes.add(account.code);
        account.code = String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000));
        account.codeSentAt = System.currentTimeMillis();
        mailbox.put(account.email, account.code);
        return new CognitoUserCodeDeliveryDetails(account.email);
    }

    /** Takes [code] if it is the account's current code and still valid; a used code counts as expired. */
    void useCode(Account account, String code) {
        boolean current = code.equals(account.code);
        if (current && System.currentTimeMillis() - account.codeSentAt <= CODE_LIFETIME_MILLIS) {
            account.oldCodes.add(account.code);
            account.code = null;
            return;
        }
        if (current || account.oldCodes.contains(code)) throw new ExpiredCodeException("Invalid code provided, please request a code again.");
        throw new CodeMismatchException("Invalid verification code provided, please try again.");
    }

    /** The ID token of a signed-in user: an unsigned JWT with the claims that the real pool puts in. */
    String idToken(String userId, Account account) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", account.sub);
        claims.addProperty("email", account.email);
        claims.addProperty("cognito:username", userId);
        claims.addProperty("iss", "https://cognito-idp." + userPoolId.substring(0, userPoolId.indexOf('_')) + ".amazonaws.com/" + userPoolId);
        claims.addProperty("token_use", "id");
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + 3600);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }
}
