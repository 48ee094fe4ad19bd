/*
 * Part of stubs/server, the small working replacement for the app's backend, which can't be had
 * here. This file holds the replacement's in-memory state: accounts with salted password hashes,
 * sign-in sessions, wallets, invitation codes, the mail it would send, the codes and tokens its
 * external sign-in providers' pages issued, and the server settings a test may change (minimum
 * app version, invitation-only registration, the sign-in providers offered).
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public final class ServerState {

    /** A failure answered with the app's error envelope and the given HTTP status. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;
        final String title;
        final String description;
        final String invalidEmail;

        ApiError(int status, String code, String title, String description) {
            this(status, code, title, description, null);
        }

        ApiError(int status, String code, String title, String description, String invalidEmail) {
            super(code + ": " + description);
            this.status = status;
            this.code = code;
            this.title = title;
            this.description = description;
            this.invalidEmail = invalidEmail;
        }
    }

    public static final class Account {
        public final String id;
        public String email;
        public String firstName;
        public String lastName;
        public boolean confirmedEmail;
        /** A new address asked for, not confirmed yet; null when none is pending. */
        public String unconfirmedEmail;
        public boolean needsLegalSignature = true;
        public String suspensionReason;
        public String suspensionCode;
        public String pushToken;
        /** Too many failed sign-ins: signing in is refused until the mailed unlock link is followed. */
        public boolean locked;
        /** The latest Twilio access token made for this account; null before the first. */
        public String voiceAccessToken;
        final Date createdAt;
        Date updatedAt;
        private byte[] salt;
        private byte[] passwordHash;
        final Map<String, PaymentMethod> paymentMethods = new LinkedHashMap<String, PaymentMethod>();
        public String activePaymentMethodId;

        Account(String id, Date now) {
            this.id = id;
            this.createdAt = now;
            this.updatedAt = now;
        }
    }

    public static final class PaymentMethod {
        public final String id;
        public final String type;
        public final String processor;
        public final String cardType;
        public final String lastFour;
        public final String expiryDate;
        public final String email;
        /** Device data the app hands over before a booking is paid with this method. */
        public String deviceData;

        PaymentMethod(String id, String type, String processor, String cardType, String lastFour, String expiryDate, String email) {
            this.id = id;
            this.type = type;
            this.processor = processor;
            this.cardType = cardType;
            this.lastFour = lastFour;
            this.expiryDate = expiryDate;
            this.email = email;
        }
    }

    static final class Session {
        final String token;
        final String sessionId;
        final String userId;

        Session(String token, String sessionId, String userId) {
            this.token = token;
            this.sessionId = sessionId;
            this.userId = userId;
        }
    }

    /** A message the server would have mailed; {@code token} is what its link carries. */
    public static final class Mail {
        public final String to;
        public final String kind;
        public final String token;

        Mail(String to, String kind, String token) {
            this.to = to;
            this.kind = kind;
            this.token = token;
        }
    }

    /** A sign-in provider as GET v0/id/providers lists it; type is native, oauth or oauth_implicit-web_view. */
    public static final class Provider {
        public final String name;
        public final String type;
        public boolean supportsPkce = true;
        public boolean displaysPassengerLegalDocuments;

        public Provider(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    /** A code the provider's authorize page issued, waiting to be exchanged once. */
    static final class AuthorizationCode {
        final String provider;
        final String email;
        final String redirectUri;
        final String codeChallenge;

        AuthorizationCode(String provider, String email, String redirectUri, String codeChallenge) {
            this.provider = provider;
            this.email = email;
            this.redirectUri = redirectUri;
            this.codeChallenge = codeChallenge;
        }
    }

    public static final String MAIL_VERIFICATION = "email_verification";
    public static final String MAIL_PASSWORD_RESET = "password_reset";
    public static final String MAIL_INVITATION = "invitation";
    public static final String MAIL_UNLOCK = "unlock";

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final int MIN_PASSWORD_LENGTH = 8;

    private final SecureRandom random = new SecureRandom();
    /** The key this server signs its Twilio access tokens with. */
    private final byte[] voiceKey = random.generateSeed(32);
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
    private final Map<String, String> invitationEmails = new LinkedHashMap<String, String>();
    private final List<String> usedInvitations = new ArrayList<String>();
    private final List<Mail> outbox = new ArrayList<Mail>();
    private final List<String> disruptions = new ArrayList<String>();
    private final Map<String, String> partnerApps = new LinkedHashMap<String, String>();
    private String webPaymentProvider;
    private List<String> webPaymentLinks = new ArrayList<String>();
    private List<String> supportedPaymentMethods = java.util.Arrays.asList("credit_card", "paypal");
    private final Map<String, String> mailTokens = new LinkedHashMap<String, String>();
    private final List<Provider> providers = new ArrayList<Provider>(Collections.singletonList(new Provider("email", "native")));
    private final Map<String, AuthorizationCode> authorizationCodes = new LinkedHashMap<String, AuthorizationCode>();
    /** Tokens the implicit providers' pages hand to their script, by token: {provider, email}. */
    private final Map<String, String[]> implicitTokens = new LinkedHashMap<String, String[]>();
    private String minimumVersion;
    private String storePackageName;
    private String storeAppName;
    private boolean invitationRequired;
    private boolean loginDisabled;
    private long clockOffsetMillis;

    // ---- settings and test access ----

    /** Marks app versions below {@code version} as deprecated, pointing them at the store listing. */
    public synchronized void setMinimumVersion(String version, String androidPackageName, String appName) {
        this.minimumVersion = version;
        this.storePackageName = androidPackageName;
        this.storeAppName = appName;
    }

    public synchronized void setInvitationRequired(boolean required) {
        this.invitationRequired = required;
    }

    synchronized boolean isInvitationRequired() {
        return invitationRequired;
    }

    /** The sign-in providers offered from now on, in this order (by default: native email only). */
    public synchronized void offerProviders(Provider... offered) {
        providers.clear();
        Collections.addAll(providers, offered);
    }

    synchronized List<Provider> providers() {
        return new ArrayList<Provider>(providers);
    }

    synchronized Provider provider(String name, String type) {
        for (Provider provider : providers) {
            if (provider.name.equals(name) && provider.type.equals(type)) return provider;
        }
        throw new ApiError(404, "USR404", "Unknown provider", "This sign-in provider is not offered.");
    }

    /** Locks the account, as too many failed sign-ins would, and mails the link that unlocks it. */
    public synchronized void lock(String email) {
        Account account = account(email);
        account.locked = true;
        mail(account, account.email, MAIL_UNLOCK);
    }

    /** Turns signing in off in the app (Remote Config isLoginDisabled), as an operator can. */
    public synchronized void setLoginDisabled(boolean disabled) {
        this.loginDisabled = disabled;
    }

    synchronized boolean isLoginDisabled() {
        return loginDisabled;
    }

    private boolean searchByTimeAllowed = true;

    /** Turns searching by a chosen time off or on (configuration search_by_time_allowed), as an operator can. */
    public synchronized void setSearchByTimeAllowed(boolean allowed) {
        this.searchByTimeAllowed = allowed;
    }

    synchronized boolean isSearchByTimeAllowed() {
        return searchByTimeAllowed;
    }

    private volatile boolean shuttlesAroundTheClock;

    /** Lets the shuttles run at every hour instead of from 05:00 until midnight, so that a search for now finds one at any time of day. */
    public void setShuttlesAroundTheClock(boolean aroundTheClock) {
        this.shuttlesAroundTheClock = aroundTheClock;
    }

    boolean shuttlesRunAroundTheClock() {
        return shuttlesAroundTheClock;
    }

    /** Moves the server's clock forward, so that timed booking steps happen without waiting. */
    public synchronized void advanceClock(long seconds) {
        clockOffsetMillis += seconds * 1000;
    }

    synchronized Date now() {
        return new Date(System.currentTimeMillis() + clockOffsetMillis);
    }

    public synchronized List<Mail> outbox() {
        return new ArrayList<Mail>(outbox);
    }

    public synchronized Account account(String email) {
        for (Account account : accounts.values()) {
            if (account.email.equalsIgnoreCase(email)) return account;
        }
        return null;
    }

    /** Reports a disruption of the service, listed on the service disruptions page until cleared. */
    public synchronized void reportDisruption(String text) {
        disruptions.add(text);
    }

    public synchronized void clearDisruptions() {
        disruptions.clear();
    }

    synchronized List<String> disruptions() {
        return new ArrayList<String>(disruptions);
    }

    /** Names a partner app (its Android package) for the link {@code link}; null names none again. */
    public synchronized void setPartnerApp(String link, String androidPackageName) {
        partnerApps.put(link, androidPackageName);
    }

    synchronized String partnerApp(String link) {
        return partnerApps.get(link);
    }

    /**
     * Makes the configuration's payment provider one of type "web" named {@code name}, in place of
     * Braintree, offering the given web links (payment_methods_management, account_management);
     * null brings Braintree back.
     */
    public synchronized void setWebPaymentProvider(String name, String... availableLinks) {
        webPaymentProvider = name;
        webPaymentLinks = new ArrayList<String>(java.util.Arrays.asList(availableLinks));
    }

    synchronized String webPaymentProvider() {
        return webPaymentProvider;
    }

    synchronized List<String> webPaymentLinks() {
        return new ArrayList<String>(webPaymentLinks);
    }

    /** The payment methods Braintree takes here ("credit_card", "paypal"); both unless a test says otherwise. */
    public synchronized void setSupportedPaymentMethods(String... methods) {
        supportedPaymentMethods = java.util.Arrays.asList(methods);
    }

    synchronized List<String> supportedPaymentMethods() {
        return supportedPaymentMethods;
    }

    public synchronized Account accountById(String id) {
        return accounts.get(id);
    }

    /**
     * What following a mailed link does: confirms an address, or sets {@code newPassword} for a
     * password reset (ignored for the other mails).
     */
    public synchronized void followMailLink(String token, String newPassword) {
        String userId = mailTokens.remove(token);
        Account account = userId == null ? null : accounts.get(userId);
        if (account == null) throw new IllegalArgumentException("unknown or used link " + token);
        for (Mail mail : outbox) {
            if (!mail.token.equals(token)) continue;
            if (MAIL_PASSWORD_RESET.equals(mail.kind)) {
                setPassword(account, newPassword);
            } else if (MAIL_UNLOCK.equals(mail.kind)) {
                account.locked = false;
            } else if (account.unconfirmedEmail != null && account.unconfirmedEmail.equalsIgnoreCase(mail.to)) {
                account.email = account.unconfirmedEmail;
                account.unconfirmedEmail = null;
                account.confirmedEmail = true;
            } else if (account.email.equalsIgnoreCase(mail.to)) {
                account.confirmedEmail = true;
            }
            account.updatedAt = now();
        }
    }

    public synchronized void suspend(String email, String reason, String code) {
        Account account = account(email);
        account.suspensionReason = reason;
        account.suspensionCode = code;
    }

    /** New legal documents: every account has to sign again. */
    public synchronized void publishLegalDocuments() {
        for (Account account : accounts.values()) account.needsLegalSignature = true;
    }

    // ---- deprecation ----

    /** The notice for the version in the User-Agent ("... Android v1.2.3"), or null when it is supported. */
    synchronized String[] deprecationNotice(String userAgent) {
        if (minimumVersion == null) return null;
        String version = userAgent == null ? "" : userAgent.replaceAll("^.*\\bv(?=\\d)", "");
        if (compareVersions(version, minimumVersion) >= 0) return null;
        return new String[]{"Update needed",
                "This version of the app is no longer supported. Please install version " + minimumVersion + " or newer.",
                storePackageName, storeAppName};
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+");
        String[] y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    // ---- accounts and sessions ----

    synchronized Session register(String email, String firstName, String lastName, String password, String invitationCode) {
        email = email == null ? "" : email.trim();
        if (!EMAIL.matcher(email).matches()) {
            throw new ApiError(422, "USR220", "Invalid email", "Please enter a valid email address.");
        }
        if (account(email) != null) {
            throw new ApiError(422, "USR250", "Email already registered", "An account with this email address already exists.");
        }
        checkPassword(password);
        useInvitation(invitationCode);
        Account account = new Account(UUID.randomUUID().toString(), now());
        account.email = email;
        account.firstName = firstName == null ? "" : firstName.trim();
        account.lastName = lastName == null ? "" : lastName.trim();
        setPassword(account, password);
        accounts.put(account.id, account);
        mail(account, email, MAIL_VERIFICATION);
        return newSession(account);
    }

    synchronized Session signIn(String email, String password) {
        Account account = email == null ? null : account(email.trim());
        if (account == null) {
            throw new ApiError(401, "USR120", "Unknown email", "There is no account with this email address.");
        }
        if (account.locked) {
            throw new ApiError(423, "USR281", "Account locked",
                    "Your account was locked after too many attempts. Open the mail we sent you to unlock it.");
        }
        if (!passwordMatches(account, password)) {
            throw new ApiError(401, "USR100", "Wrong credentials", "The email address or password is not correct.");
        }
        return newSession(account);
    }

    /** The account whose session the two headers name, or an unauthorized error. */
    synchronized Account authenticate(String userId, String token, String unauthorizedCode) {
        Session session = token == null ? null : sessions.get(token);
        if (session == null || !session.userId.equals(userId) || !accounts.containsKey(userId)) {
            throw new ApiError(401, unauthorizedCode, "Not signed in", "Your session has ended. Please sign in again.");
        }
        return accounts.get(userId);
    }

    synchronized Session session(String token) {
        return sessions.get(token);
    }

    synchronized void signOut(String token) {
        sessions.remove(token);
    }

    synchronized void deleteAccount(Account account, String email, String password) {
        if (email == null || !account.email.equalsIgnoreCase(email.trim()) || !passwordMatches(account, password)) {
            throw new ApiError(401, "USR100", "Wrong credentials", "The email address or password is not correct.");
        }
        accounts.remove(account.id);
        sessions.values().removeIf(s -> s.userId.equals(account.id));
    }

    /**
     * Changes what {@code updated} holds (email, password, first_name, last_name; null = keep),
     * after checking the account's current email and password. A new email waits for confirmation.
     */
    synchronized Account updateAccount(Account account, String email, String password,
                                       String newEmail, String newPassword, String newFirstName, String newLastName) {
        if (email == null || !account.email.equalsIgnoreCase(email.trim()) || !passwordMatches(account, password)) {
            throw new ApiError(401, "USR110", "Wrong password", "The password is not correct.");
        }
        if (newEmail != null && !newEmail.trim().equalsIgnoreCase(account.email)) {
            newEmail = newEmail.trim();
            if (!EMAIL.matcher(newEmail).matches()) {
                throw new ApiError(422, "USR220", "Invalid email", "Please enter a valid email address.");
            }
            Account other = account(newEmail);
            if (other != null && other != account) {
                throw new ApiError(422, "USR250", "Email already registered", "An account with this email address already exists.");
            }
        }
        if (newPassword != null) checkPassword(newPassword);
        if (newEmail != null && !newEmail.equalsIgnoreCase(account.email)) {
            account.unconfirmedEmail = newEmail;
            mail(account, newEmail, MAIL_VERIFICATION);
        }
        if (newPassword != null) setPassword(account, newPassword);
        if (newFirstName != null) account.firstName = newFirstName.trim();
        if (newLastName != null) account.lastName = newLastName.trim();
        account.updatedAt = now();
        return account;
    }

    synchronized void resendVerification(Account account) {
        String pending = account.unconfirmedEmail != null ? account.unconfirmedEmail : account.confirmedEmail ? null : account.email;
        if (pending == null) {
            throw new ApiError(422, "USR390", "Email already verified", "Your email address is already verified.");
        }
        mail(account, pending, MAIL_VERIFICATION);
    }

    synchronized void requestPasswordReset(String email) {
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            throw new ApiError(422, "USR220", "Invalid email", "Please enter a valid email address.");
        }
        Account account = account(email.trim());
        // Unknown addresses get the same answer, so the form can't be used to find accounts.
        if (account != null) mail(account, account.email, MAIL_PASSWORD_RESET);
    }

    private void useInvitation(String invitationCode) {
        if (invitationRequired) {
            String code = invitationCode == null ? "" : invitationCode.trim();
            if (usedInvitations.contains(code)) {
                throw new ApiError(422, "USR200", "Invitation code used", "This invitation code has already been used.");
            }
            if (!invitationEmails.containsKey(code)) {
                throw new ApiError(422, "USR201", "Invalid invitation code", "This invitation code is not valid.");
            }
            usedInvitations.add(code);
        }
    }

    // ---- external providers ----

    /**
     * What the provider's authorize page does once the user has signed in there: a one-time code
     * for that user, bound to the redirect URI and, with PKCE, to the code challenge (S256 or plain).
     */
    synchronized String authorize(String provider, String email, String redirectUri, String codeChallenge, String method) {
        provider(provider, "oauth");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            throw new ApiError(422, "USR220", "Invalid email", "Please enter a valid email address.");
        }
        String challenge = codeChallenge == null || "S256".equals(method) ? codeChallenge : s256(codeChallenge);
        String code = token();
        authorizationCodes.put(code, new AuthorizationCode(provider, email.trim(), redirectUri, challenge));
        return code;
    }

    /** Exchanges a code once: the redirect URI must be the one it was issued for, and the verifier must match its challenge. */
    synchronized Session exchangeCode(String provider, String code, String redirectUri, String codeVerifier,
                                      String invitationCode) {
        AuthorizationCode issued = code == null ? null : authorizationCodes.remove(code);
        if (issued == null || !issued.provider.equals(provider)) {
            throw new ApiError(401, "USR320", "Sign-in failed", "The sign-in could not be completed. Please try again.");
        }
        if (issued.redirectUri != null && !issued.redirectUri.equals(redirectUri)) {
            throw new ApiError(401, "USR320", "Sign-in failed", "The sign-in came back to another address.");
        }
        if (issued.codeChallenge != null && (codeVerifier == null || !issued.codeChallenge.equals(s256(codeVerifier)))) {
            throw new ApiError(401, "USR320", "Sign-in failed", "The sign-in could not be verified.");
        }
        return providerSession(issued.email, invitationCode);
    }

    /** The token an implicit provider's page holds for a user signed in there, for its script to hand on. */
    synchronized String implicitToken(String provider, String email) {
        provider(provider, "oauth_implicit-web_view");
        String token = token();
        implicitTokens.put(token, new String[]{provider, email.trim()});
        return token;
    }

    synchronized Session implicitSignIn(String provider, String token, String invitationCode) {
        String[] holder = token == null ? null : implicitTokens.remove(token);
        if (holder == null || !holder[0].equals(provider)) {
            throw new ApiError(401, "USR320", "Sign-in failed", "The sign-in could not be completed. Please try again.");
        }
        return providerSession(holder[1], invitationCode);
    }

    /** The provider vouches for the address: a known account signs in, a new one is made with it confirmed. */
    private Session providerSession(String email, String invitationCode) {
        Account account = account(email);
        if (account == null) {
            useInvitation(invitationCode);
            account = new Account(UUID.randomUUID().toString(), now());
            account.email = email;
            account.firstName = email.substring(0, email.indexOf('@'));
            account.lastName = "";
            account.confirmedEmail = true;
            accounts.put(account.id, account);
        }
        return newSession(account);
    }

    static String s256(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized void requestInvitation(String email) {
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            throw new ApiError(422, "DRT047", "Invalid email", "Please enter a valid email address.",
                    "Please enter a valid email address.");
        }
        String code = token().substring(0, 8).toUpperCase(Locale.ROOT);
        invitationEmails.put(code, email.trim());
        outbox.add(new Mail(email.trim(), MAIL_INVITATION, code));
    }

    synchronized void signLegalDocuments(Account account) {
        account.needsLegalSignature = false;
        account.updatedAt = now();
    }

    // ---- wallets ----

    /** The wallet of the path's user, which only that user may see or change. */
    synchronized Account walletOwner(Account caller, String userId) {
        if (!caller.id.equals(userId)) {
            throw new ApiError(403, "DRT001", "Not allowed", "This wallet belongs to another user.");
        }
        return caller;
    }

    public synchronized List<PaymentMethod> paymentMethods(Account account) {
        return Collections.unmodifiableList(new ArrayList<PaymentMethod>(account.paymentMethods.values()));
    }

    synchronized void setActivePaymentMethod(Account account, String paymentMethodId) {
        paymentMethod(account, paymentMethodId);
        account.activePaymentMethodId = paymentMethodId;
    }

    synchronized PaymentMethod paymentMethod(Account account, String paymentMethodId) {
        PaymentMethod method = paymentMethodId == null ? null : account.paymentMethods.get(paymentMethodId);
        if (method == null) {
            throw new ApiError(404, "DRT404", "Unknown payment method", "This payment method does not exist.");
        }
        return method;
    }

    /**
     * Stores the method a payment nonce stands for. The nonce comes from the app's payment SDK
     * replacement; it names the kind of method and its details as "type:detail:detail", e.g.
     * "credit_card:Visa:1111:12/30" or "paypal:someone@example.com"; other nonces are refused.
     */
    synchronized PaymentMethod addPaymentMethod(Account account, String nonce) {
        String[] parts = nonce == null ? new String[0] : nonce.split(":");
        PaymentMethod method;
        String id = UUID.randomUUID().toString();
        if (parts.length == 4 && "credit_card".equals(parts[0])) {
            method = new PaymentMethod(id, "credit_card", "braintree", parts[1], parts[2], parts[3], null);
        } else if (parts.length == 2 && "paypal".equals(parts[0])) {
            method = new PaymentMethod(id, "paypal", "braintree", null, null, null, parts[1]);
        } else {
            throw new ApiError(422, "DRT030", "Payment method refused", "This payment method could not be added.");
        }
        account.paymentMethods.put(id, method);
        if (account.activePaymentMethodId == null) account.activePaymentMethodId = id;
        return method;
    }

    synchronized void deletePaymentMethod(Account account, String paymentMethodId) {
        paymentMethod(account, paymentMethodId);
        account.paymentMethods.remove(paymentMethodId);
        if (paymentMethodId.equals(account.activePaymentMethodId)) {
            account.activePaymentMethodId = account.paymentMethods.isEmpty() ? null : account.paymentMethods.keySet().iterator().next();
        }
    }

    static boolean isExpired(PaymentMethod method, Date now) {
        if (method.expiryDate == null || !method.expiryDate.matches("\\d{1,2}/\\d{2,4}")) return false;
        String[] parts = method.expiryDate.split("/");
        int month = Integer.parseInt(parts[0]);
        int year = Integer.parseInt(parts[1]);
        if (year < 100) year += 2000;
        java.util.Calendar calendar = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        calendar.setTime(now);
        int current = calendar.get(java.util.Calendar.YEAR) * 12 + calendar.get(java.util.Calendar.MONTH) + 1;
        return year * 12 + month < current;
    }

    // ---- helpers ----

    private Session newSession(Account account) {
        Session session = new Session(token(), UUID.randomUUID().toString(), account.id);
        sessions.put(session.token, session);
        return session;
    }

    private void mail(Account account, String to, String kind) {
        String token = token();
        mailTokens.put(token, account.id);
        outbox.add(new Mail(to, kind, token));
    }

    private void checkPassword(String password) {
        if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
            throw new ApiError(422, "USR230", "Password too short",
                    "The password needs at least " + MIN_PASSWORD_LENGTH + " characters.");
        }
    }

    private void setPassword(Account account, String password) {
        checkPassword(password);
        account.salt = new byte[16];
        random.nextBytes(account.salt);
        account.passwordHash = hash(account.salt, password);
    }

    private boolean passwordMatches(Account account, String password) {
        return password != null && MessageDigest.isEqual(account.passwordHash, hash(account.salt, password));
    }

    private static byte[] hash(byte[] salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format("%02x", b));
        return out.toString();
    }

    /**
     * A Twilio access token for the account: a JWT (HS256, signed with this server's key) whose
     * grants name the account as the voice identity, allowing incoming calls pushed over the given
     * credential type, valid until the given expiry. Each one is kept as the account's latest.
     */
    synchronized String voiceAccessToken(Account account, String pushCredentialType, Date expiry) {
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
        long now = now().getTime() / 1000;
        String header = "{\"typ\":\"JWT\",\"alg\":\"HS256\",\"cty\":\"twilio-fpa;v=1\"}";
        // Unlike a token Twilio's servers would accept, iss and sub here hold a fixed name and the
        // account id, not an API key SID and an account SID, and jti is random rather than built
        // from the key SID. push_credential_sid holds the credential type passed in, not the SID
        // of a push credential.
        String payload = "{\"jti\":\"" + token() + "\",\"iss\":\"replacement-server\",\"sub\":\"" + account.id
                + "\",\"iat\":" + now + ",\"exp\":" + expiry.getTime() / 1000 + ",\"grants\":{\"identity\":\"" + account.id
                + "\",\"voice\":{\"incoming\":{\"allow\":true},\"push_credential_sid\":\"" + pushCredentialType + "\"}}}";
        String signed = b64.encodeToString(header.getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.getBytes(StandardCharsets.UTF_8));
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            // The key is random for each instance, so Twilio's servers cannot verify these tokens.
            // Real ones are signed with the secret of a Twilio API key.
            mac.init(new javax.crypto.spec.SecretKeySpec(voiceKey, "HmacSHA256"));
            account.voiceAccessToken = signed + "." + b64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return account.voiceAccessToken;
    }
}
