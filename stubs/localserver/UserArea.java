// Part of the stand-in for the app's business server, which can't be had here (see LocalServer).
package localserver;

import localserver.LocalServer.ApiException;
import localserver.LocalServer.Req;
import localserver.LocalServer.Route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** Sign-in by SMS code, tokens, user info, invite codes and their rewards, share codes. */
class UserArea {

    static final int CODE_SMS_INVALID = 30016;
    static final int CODE_MOBILE_INVALID = 30015;
    static final int CODE_REFERRAL_INVALID = 20003;
    static final int CODE_NOTHING_TO_CONVERT = 20005;
    static final long DAY = 24L * 3600 * 1000;

    static class User {
        long userId;
        String mobile;
        String userName;
        String avatar;
        String inviteCode;
        String referralCode;
        long vipExpireTimeTimestamp;
        int profileQuota = 1;
        int photoQuota = 3;
        boolean newUserOrderExists;
        /** Old recharge balance, turned into VIP days at one day per unit. */
        float rechargeMoney;
        final List<Map<String, Object>> benefits = new ArrayList<>();
        final List<Map<String, Object>> photoQuotaLog = new ArrayList<>();
        final List<Map<String, Object>> profileQuotaLog = new ArrayList<>();

        boolean vip() {
            return vipExpireTimeTimestamp > System.currentTimeMillis();
        }
    }

    private final LocalServer server;
    private final Random random = new Random();
    private long nextUserId = 10001;
    private long nextBenefitId = 1;
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();

    UserArea(LocalServer server) {
        this.server = server;
    }

    void register(Map<String, Route> routes) {
        routes.put("/auth/sms/request", req -> sendCode(mobile(req, "mobile")));
        routes.put("/auth/sms/verify", req -> {
            String mobile = mobile(req, "mobile");
            checkCode(mobile, req.str("smsCode"));
            return login(usersByMobile.computeIfAbsent(mobile, this::newUser));
        });
        routes.put("/auth/rapid/verify", req -> {
            // The carrier's token names the phone number that signs in.
            String mobile = mobile(req, "token");
            return login(usersByMobile.computeIfAbsent(mobile, this::newUser));
        });
        routes.put("/user/session/login", req -> login(req.requireUser()));
        routes.put("/auth/logout", req -> {
            req.requireUser();
            usersByToken.remove(req.header("Privilin-Token"));
            return "";
        });
        routes.put("/auth/logoff", req -> {
            User user = req.requireUser();
            usersByToken.values().removeIf(u -> u == user);
            usersByMobile.remove(user.mobile);
            return "";
        });
        routes.put("/auth/changeMobile/request", req -> {
            req.requireUser();
            String mobile = mobile(req, "newMobile");
            if (usersByMobile.containsKey(mobile)) {
                throw new ApiException(CODE_MOBILE_INVALID, "this number is already registered");
            }
            return sendCode(mobile);
        });
        routes.put("/auth/changeMobile/verify", req -> {
            User user = req.requireUser();
            String mobile = mobile(req, "newMobile");
            if (usersByMobile.containsKey(mobile)) {
                throw new ApiException(CODE_MOBILE_INVALID, "this number is already registered");
            }
            checkCode(mobile, req.str("smsCode"));
            usersByMobile.remove(user.mobile);
            user.mobile = mobile;
            usersByMobile.put(mobile, user);
            return "";
        });
        routes.put("/user/info/basic", req -> info(req.requireUser()));
        routes.put("/user/info/bindReferralCodeForServiceTimes", this::bindReferralCode);
        routes.put("/user/benefits/list", req -> LocalServer.page(req.requireUser().benefits, req.pageNum(), req.pageSize()));
        routes.put("/user/benefits/claim", req -> {
            User user = req.requireUser();
            List<Long> ids = req.nums("ids");
            for (Map<String, Object> benefit : user.benefits) {
                if (ids.contains((Long) benefit.get("id")) && (int) benefit.get("state") == 0) {
                    benefit.put("state", 1);
                    user.photoQuota++;
                    logPhotoQuota(user, 1, (String) benefit.get("reason"), null);
                }
            }
            return "";
        });
        routes.put("/user/getRechargeConvertVipDays", req -> convertData(req.requireUser()));
        routes.put("/user/rechargeConvertToVip", req -> {
            User user = req.requireUser();
            int days = (int) convertData(user).get("convertDays");
            if (days <= 0) {
                throw new ApiException(CODE_NOTHING_TO_CONVERT, "nothing to convert");
            }
            addVip(user, days);
            user.rechargeMoney = 0;
            return "";
        });
        routes.put("/user/attribution/behavior", req -> "");
        routes.put("/user/share/qrcode/user", req -> shareMark(req, "user"));
        routes.put("/user/share/qrcode", req -> shareMark(req, "photo"));
        routes.put("/user/share/qrcode/{shareType}", req -> {
            String path = req.exchange.getRequestURI().getPath();
            return shareMark(req, path.substring(path.lastIndexOf('/') + 1));
        });
    }

    User byToken(String token) {
        return token == null || token.isEmpty() ? null : usersByToken.get(token);
    }

    private static String mobile(Req req, String key) throws ApiException {
        String mobile = req.str(key);
        if (mobile == null || !mobile.matches("\\+?[0-9]{5,15}")) {
            throw new ApiException(CODE_MOBILE_INVALID, "invalid phone number");
        }
        return mobile;
    }

    private String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("localserver: SMS code for " + mobile + " is " + code);
        return "";
    }

    private void checkCode(String mobile, String code) throws ApiException {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            throw new ApiException(CODE_SMS_INVALID, "wrong verification code");
        }
        smsCodes.remove(mobile);
    }

    private User newUser(String mobile) {
        User user = new User();
        user.userId = nextUserId++;
        user.mobile = mobile;
        user.userName = "User" + user.userId;
        user.avatar = server.media.image("7e57c2", 96, 96);
        user.inviteCode = Long.toString(user.userId * 7919, 36).toUpperCase();
        return user;
    }

    private Map<String, Object> login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("token", token);
        info.put("userId", user.userId);
        return info;
    }

    private Map<String, Object> info(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("profileNum", user.profileQuota);
        info.put("photoBatchNum", user.photoQuota);
        info.put("userName", user.userName);
        info.put("avatar", user.avatar);
        info.put("mobile", user.mobile);
        info.put("newUserOrderExists", user.newUserOrderExists);
        info.put("inviteCode", user.inviteCode);
        info.put("referralCode", user.referralCode);
        info.put("vip", user.vip());
        info.put("vipExpireTimeTimestamp", user.vip() ? user.vipExpireTimeTimestamp : 0L);
        info.put("vipExpireTime", user.vip() ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.vipExpireTimeTimestamp)) : "");
        return info;
    }

    private Object bindReferralCode(Req req) throws ApiException {
        User user = req.requireUser();
        String code = req.str("referralCode");
        User inviter = null;
        for (User u : usersByMobile.values()) {
            if (u.inviteCode.equalsIgnoreCase(code == null ? "" : code.trim())) {
                inviter = u;
            }
        }
        if (inviter == null || inviter == user) {
            throw new ApiException(CODE_REFERRAL_INVALID, "invalid invite code");
        } else if (user.referralCode != null) {
            throw new ApiException(CODE_REFERRAL_INVALID, "an invite code is already bound");
        }
        user.referralCode = inviter.inviteCode;
        addBenefit(user, "ACCEPTED_INVITATION");
        addBenefit(inviter, "INVITED_NEW_USER");
        server.socket.push(inviter, 103010, null);
        return "";
    }

    private void addBenefit(User user, String reason) {
        Map<String, Object> benefit = new LinkedHashMap<>();
        benefit.put("id", nextBenefitId++);
        benefit.put("state", 0);
        benefit.put("reason", reason);
        benefit.put("createTime", LocalServer.now());
        user.benefits.add(0, benefit);
    }

    void logPhotoQuota(User user, int amount, String reason, Long sceneId) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("amount", amount);
        log.put("createTime", LocalServer.now());
        log.put("reason", reason);
        log.put("sceneId", sceneId == null ? "" : String.valueOf(sceneId));
        log.put("cnId", sceneId == null ? -1 : sceneId);
        user.photoQuotaLog.add(0, log);
    }

    void logProfileQuota(User user, int amount, String reason) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("amount", amount);
        log.put("createTime", LocalServer.now());
        log.put("reason", reason);
        user.profileQuotaLog.add(0, log);
    }

    void addVip(User user, int days) {
        long from = Math.max(user.vipExpireTimeTimestamp, System.currentTimeMillis());
        user.vipExpireTimeTimestamp = from + days * DAY;
    }

    /** Recharge that can be turned into VIP days. */
    private static Map<String, Object> convertData(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("convertDays", (int) user.rechargeMoney);
        data.put("rechargeMoney", user.rechargeMoney);
        return data;
    }

    private Map<String, Object> shareMark(Req req, String type) {
        User user = req.user();
        String code = (user == null ? "guest" : user.inviteCode) + "-" + type;
        Map<String, Object> mark = new LinkedHashMap<>();
        mark.put("url", server.media.image("263238", 240, 240) + "?code=" + code);
        mark.put("code", code);
        return mark;
    }
}
