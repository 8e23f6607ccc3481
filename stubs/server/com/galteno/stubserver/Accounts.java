package com.galteno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;

import static com.galteno.stubserver.BackendServer.BASE;
import static com.galteno.stubserver.BackendServer.fail;
import static com.galteno.stubserver.BackendServer.hex;
import static com.galteno.stubserver.BackendServer.ok;

/**
 * The backend's people and their state: users (registered by their first SMS login or Alipay login), SMS codes,
 * sessions (Bearer tokens), auth codes, face checks, certificates, messages, authorizations, STS tickets and orders;
 * and the endpoints that read and change them.
 */
final class Accounts {

    private static final long MINUTE = 60_000L;

    /** Wall time: under Robolectric a System.currentTimeMillis() here would read the tests' fake clock. */
    private static long now() {
        return java.time.Instant.now().toEpochMilli();
    }
    private static final long CODE_TTL = 5 * MINUTE;
    private static final long SESSION_TTL = 7 * 24 * 60 * MINUTE;
    /** A passed face check spares the next ones for this long. */
    private static final long FACE_TTL = 10 * MINUTE;
    /**
     * Public half of the key pair whose private half the app holds (string rsa_private_key, strings_backend.xml):
     * the figures of the overview are encrypted with it, RSA/ECB/PKCS1Padding, Base64.
     */
    private static final String FIGURES_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC3XQI5YgqHmbvsGk+E84vFXW+IJBgMzDS6CPaXb8QJHNBAK1mBzB4rAOSNULECEq1Ugefg5Oesp3SkmYOvtV6YiMGYUmXpcsQDV6742rmEM15OrLURGdS6Qqzj57WtNEEBhOXVqXRLHrdnF/R2iUFX3X5MeYA+dfYU+FWt5tsyUQIDAQAB";
    /**
     * Private half of the key pair whose public half the app holds (string rsa_public_key, strings_backend.xml): the
     * password login's password comes encrypted with it, RSA/ECB/PKCS1Padding, Base64.
     */
    private static final String PASSWORD_PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBAM817nKI9vHvKLBdLW/v0OpBCxkiEkshQSTH3GKdE1ZfypGjtSVRkLoX0qWsf9Xk6FMbxP8Wl7JwfkAB04J3ZBK3eFeJzw4YuS2UTe6cC+33KfTZmy6GzEpbjbs77RFc6kTwU91M6OIuBOh1+4COvycJs2g+rw1qri2cabYwYjwtAgMBAAECgYAArgWdPJPK0WUJxxR6FIhT7Giz6Wez9WT4UOuJK0i/9Mp+VdInUDAwXBmlz34P3pNgimvIBnPy8umHHjpqaCfc4lckLLV0c7UfMeGbssT7JucciRCq5/DeNCFA54oXOdY2di0x8wcQrBINle/r7/aC4UAqDc/95yxzKzH4GRT3xQJBAPkv8XeRkncQh6mn59HOZeTZIApVyo0NarcRzll4SH8ybU+wgS4lz83+V23blxGHos7JYMcB0hpweLkiRXHiHh8CQQDU4DHb6MB/os+WV/DoY7o4GrpncEo/Ez21zNoUeKLZn6xMgd7U6+m62InmLlmNWjvhjyxoJKPl2UfEKCIY6kQzAkB48BLSRB2Amc4twebZxcFgKxzIx1Bx2sQjK4oplB4jVZcF6RUZD5LmV/2YvM153YlfsQ6+Jx0QZevBdmeb2PFjAkEApIArh1ixiPBzoiaLD8ohGUHuUgjAF0XzJg4LaE5g6fMt3mFtpPQ5Rh4XUjz3Dvhv1boiAshtryzc/IRW9RHzaQI/QlGyT9H8ZJH31rt0tk+Dr4cYqEV7zQOWyYiXZiAGfVeuleGjVy2kLLlA06kSX+8VeqCkh3dS3WXjH069BgLz";
    private static final String USCC = "[0-9A-HJ-NPQRTUWXY]{18}";
    /** The file bucket of the STS tickets; its files are read back under /oss/ (the bucket's CDN). */
    static final String BUCKET = "yss-user-files";

    static final class User {
        final String id = hex(16);
        final String phone;
        final String alipayId;
        final String name;
        final String certNo;
        /** Housing-fund balance in fen and months of social insurance: the figures of the overview. */
        final long fundFen;
        final int insuranceMonths;
        final List<String> messages = new ArrayList<>();
        int unread;
        long facePassedAt;
        /** Set on the server's set-password and modify-password pages; null until then. */
        String password;
        /** The social-security card is re-issued at its first fetch: status 1 then, 0 from the next fetch on. */
        boolean cardIssued;

        User(String phone, String alipayId) {
            this.phone = phone;
            this.alipayId = alipayId;
            Random r = new Random((phone + alipayId).hashCode());
            name = phone != null ? "用户" + phone.substring(phone.length() - 4) : "支付宝用户";
            certNo = certNo(r);
            insuranceMonths = 12 + r.nextInt(180);
            fundFen = insuranceMonths * (50_000L + r.nextInt(200_000));
            message("欢迎使用城市服务，您的账号已开通");
        }

        void message(String text) {
            messages.add(text);
            unread++;
        }

        /** A resident number of Hainan (4601..) with its ISO 7064 MOD 11-2 check character. */
        private static String certNo(Random r) {
            String s = String.format("460100%04d%02d%02d%03d", 1960 + r.nextInt(40), 1 + r.nextInt(12), 1 + r.nextInt(28), r.nextInt(1000));
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (s.charAt(i) - '0') * ((1 << (17 - i)) % 11);
            }
            return s + "10X98765432".charAt(sum % 11);
        }
    }

    static final class Session {
        final String token = hex(16);
        final User user;
        final long expires = now() + SESSION_TTL;
        String faceIdToken;

        Session(User user) {
            this.user = user;
        }
    }

    /** Something handed out for a short time: an SMS code, an auth code (of a user, for a uscc), a certify id. */
    static final class Grant {
        final String value;
        final User user;
        final String subject;
        final long expires = now() + CODE_TTL;

        Grant(String value, User user, String subject) {
            this.value = value;
            this.user = user;
            this.subject = subject;
        }

        boolean live() {
            return now() < expires;
        }
    }

    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, User> byAlipay = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Grant> smsCodes = new HashMap<>();
    private final Map<String, Grant> authCodes = new HashMap<>();
    private final Map<String, Grant> certifies = new HashMap<>();
    private final Map<String, Grant> enterpriseCodes = new HashMap<>();
    private final Map<String, JSONObject> authorizations = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final Map<String, User> stsTokens = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();

    void routes(BackendServer s) {
        s.route("noauth/valid/code/sms", false, this::codeSms);
        s.route("noauth/natural/person/login/phone/v2", false, this::loginBySms);
        s.route("noauth/natural/person/login/no/pwd/v3", false, this::login);
        s.route("alipay/login/yss", false, this::alipayLogin);
        s.route("noauth/natural/person/info/byAuthCode", false, this::infoByAuthCode);
        // under noauth/ but for a user: without a session it answers no code (the error in the header, an
        // empty body, which both the page opener and the getAuthCode plugin read), and an offline app still opens
        s.route("noauth/natural/person/ucs/authCode", false, c -> c.session == null
                ? fail("ERR_NOT_LOGIN", "用户未登录").fluentPut("body", new JSONObject())
                : ok(new JSONObject().fluentPut("authCode", grant(authCodes, c.session.user, null))));
        s.route("natural/person/logout", true, c -> {
            sessions.remove(c.session.token);
            return ok(true);
        });
        s.route("idaas/force/logout/check", false, c -> ok(c.session == null).fluentPut("header", "0"));
        s.route("natural/person/info", true, c -> ok(person(c.session)));
        s.route("natural/person/properties/yss", true, this::tags);
        s.route("natural/person/overview", true, this::overview);
        s.route("natural/person/certsInfo", true, this::certsInfo);
        s.route("message/count/unread/yss", true, c -> ok(new JSONObject().fluentPut("count", c.session.user.unread)));
        s.route("code/engine/authorizeNotify", true, this::authorize);
        s.route("code/engine/authorizeInfo", true, this::authorizeInfo);
        s.route("legal/person/getEnterpriseInfoAuthCode", true, this::enterpriseAuthCode);
        s.route("alipay/face-request", true, this::faceRequest);
        s.route("alipay/face-query", true, this::faceQuery);
        s.route("hnapp/police/face/id/token", true, c -> {
            c.session.faceIdToken = hex(16);
            return ok(new JSONObject().fluentPut("FaceIdToken", c.session.faceIdToken));
        });
        s.route("hnapp/police/face/id/result", true, this::faceResult);
        s.route("sts/credentials", true, this::sts);
        s.route("chinaums/netpay/order", true, this::order);
    }

    /** The live session of an "Authorization: Bearer <token>" header, or null (none, unknown, ended or stale). */
    Session session(String authorization) {
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
        Session session = sessions.get(token);
        if (session != null && now() >= session.expires) {
            sessions.remove(token);
            session = null;
        }
        return session;
    }

    String smsCode(String phone) {
        Grant g = smsCodes.get(phone);
        return g == null ? null : g.value;
    }

    /** What an auth code or an enterprise code stands for, to the server's own H5 pages; null when unknown or stale. */
    Grant grantOf(String code) {
        Grant g = code == null ? null : authCodes.containsKey(code) ? authCodes.get(code) : enterpriseCodes.get(code);
        return g != null && g.live() ? g : null;
    }

    private Object codeSms(BackendServer.Call c) {
        String phone = c.param("phoneNo");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("-1", "手机号码格式不正确");
        }
        String code = String.format("%06d", BackendServer.RANDOM.nextInt(1_000_000));
        smsCodes.put(phone, new Grant(code, null, null));
        System.out.println("[backend] SMS to " + phone + ": 您的验证码是 " + code + "，5分钟内有效");
        JSONObject data = new JSONObject().fluentPut("smsValidate", hex(8)).fluentPut("businessSerialNo", hex(8));
        return ok(new JSONObject().fluentPut("code", "0").fluentPut("success", true).fluentPut("data", data))
                .fluentPut("message", "验证码已发送");
    }

    private Object loginBySms(BackendServer.Call c) {
        String phone = c.param("phone");
        Grant sent = phone == null ? null : smsCodes.get(phone);
        if (sent == null || !sent.live()) {
            return fail("ERR_VALID_CODE_EXPIRED", "验证码已失效，请重新获取");
        }
        if (!sent.value.equals(c.param("validCode"))) {
            return fail("ERR_VALID_CODE_WRONG", "验证码错误");
        }
        smsCodes.remove(phone);
        User user = byPhone.computeIfAbsent(phone, p -> new User(p, null));
        return signIn(c, user);
    }

    /** The password comes encrypted with the public half of PASSWORD_PRIVATE_KEY; it must be the one the user set. */
    private Object login(BackendServer.Call c) {
        User user = byPhone.get(c.param("loginNo"));
        if (user == null) {
            return fail("ERR_NATURAL_PHONE_UNREGISTERED", "账号未注册，请先使用验证码登录");
        }
        String password = decrypt(c.param("password"));
        if ("".equals(password)) {
            return fail("ERR_PASSWORD_EMPTY", "请输入密码");
        }
        if (user.password == null) {
            return fail("ERR_PASSWORD_NOT_SET", "尚未设置密码，请使用验证码登录后在安全中心设置");
        }
        if (!user.password.equals(password)) {
            return fail("ERR_PASSWORD_WRONG", "账号或密码错误");
        }
        return signIn(c, user);
    }

    /** The text of an encrypted password, or null when it is none this server's key opens. */
    private static String decrypt(String password) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PASSWORD_PRIVATE_KEY))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(password)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** The Alipay auth code stands for the Alipay account here: one account, one user. */
    private Object alipayLogin(BackendServer.Call c) {
        String code = c.param("code");
        if (code == null || code.isEmpty()) {
            return fail("ERR_ALIPAY_AUTH_CODE", "支付宝授权失败");
        }
        return signIn(c, byAlipay.computeIfAbsent(code, a -> new User(null, a)));
    }

    private Object infoByAuthCode(BackendServer.Call c) {
        Grant g = authCodes.remove(String.valueOf(c.param("authCode")));
        if (g == null || !g.live()) {
            return fail("ERR_AUTH_CODE_INVALID", "授权码无效或已过期");
        }
        return signIn(c, g.user);
    }

    private Object signIn(BackendServer.Call c, User user) {
        Session session = new Session(user);
        sessions.put(session.token, session);
        c.exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + session.token + "; Path=/; HttpOnly");
        return ok(person(session));
    }

    /** The person as the login answers and UserInfoResponse carry it, with the session's token. */
    private static JSONObject person(Session session) {
        User u = session.user;
        JSONObject contact = new JSONObject().fluentPut("userId", u.id).fluentPut("areaCode", "86")
                .fluentPut("phone", u.phone == null ? "" : u.phone).fluentPut("email", "").fluentPut("master", "true");
        JSONObject cert = new JSONObject().fluentPut("userId", u.id).fluentPut("certType", "111").fluentPut("certNo", u.certNo)
                .fluentPut("expireDate", "").fluentPut("issuingUnit", "海南省公安厅").fluentPut("master", "true");
        JSONObject extend = new JSONObject().fluentPut("token", session.token)
                .fluentPut("expireDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(session.expires)));
        return new JSONObject().fluentPut("id", u.id).fluentPut("accountId", u.id).fluentPut("accountType", 1)
                .fluentPut("name", u.name).fluentPut("birthday", u.certNo.substring(6, 10) + "-" + u.certNo.substring(10, 12) + "-" + u.certNo.substring(12, 14))
                .fluentPut("gender", (u.certNo.charAt(16) - '0') % 2 == 1 ? "男" : "女").fluentPut("nationality", "CHN")
                .fluentPut("realnameLevel", u.facePassedAt > 0 ? 3 : 0).fluentPut("fromFamilyMember", false)
                .fluentPut("needSetPwd", u.password == null).fluentPut("extend", extend)
                .fluentPut("contactInfos", new JSONArray().fluentAdd(contact)).fluentPut("certInfos", new JSONArray().fluentAdd(cert))
                .fluentPut("addressInfos", new JSONArray());
    }

    private static String grant(Map<String, Grant> codes, User user, String subject) {
        String code = hex(16);
        codes.put(code, new Grant(code, user, subject));
        return code;
    }

    /** The user's tags, which the app sends back with each page request. */
    private Object tags(BackendServer.Call c) {
        User u = c.session.user;
        JSONArray tags = new JSONArray();
        String[][] pairs = {{"userType", "natural"}, {"realnameLevel", u.facePassedAt > 0 ? "3" : "0"},
                {"registerChannel", u.phone != null ? "sms" : "alipay"}, {"hasUnread", u.unread > 0 ? "1" : "0"}};
        for (String[] p : pairs) {
            tags.add(new JSONObject().fluentPut("propertyCode", p[0]).fluentPut("propertyValue", p[1]));
        }
        return ok(tags);
    }

    /** Housing-fund balance (yuan) and months of social insurance, each RSA-encrypted with the app's key pair. */
    private Object overview(BackendServer.Call c) throws Exception {
        User u = c.session.user;
        return ok(new JSONObject().fluentPut("balance", encrypt(String.format("%d.%02d", u.fundFen / 100, u.fundFen % 100)))
                .fluentPut("serialMonths", encrypt(String.valueOf(u.insuranceMonths))));
    }

    private static String encrypt(String figure) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(FIGURES_PUBLIC_KEY))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(figure.getBytes("UTF-8")));
    }

    /**
     * Person (userType 1): identity e-certificate (status 0), social-security card (1 until re-issued at the first
     * fetch, then 0), medical-insurance certificate (10: not held). Legal person (2): the business licence of a
     * well-formed uscc (0), else nothing held.
     */
    private Object certsInfo(BackendServer.Call c) {
        User u = c.session.user;
        JSONArray certs = new JSONArray();
        if ("2".equals(c.param("userType"))) {
            String uscc = c.param("uscc");
            boolean held = uscc != null && uscc.matches(USCC);
            certs.add(cert("yyzz", "营业执照", "海南省市场监督管理局", held ? uscc : "", held ? "0" : "10", "e8604c"));
            certs.add(cert("dzyz", "电子印章", "海南省市场监督管理局", "", "10", "f5a623"));
        } else {
            certs.add(cert("idcard", "居民身份电子凭证", "海南省公安厅治安管理局", u.certNo.substring(0, 4) + "**********" + u.certNo.substring(14), "0", "2a84f6"));
            certs.add(cert("sbk", "社会保障卡", "海南省人力资源和社会保障厅", u.certNo, u.cardIssued ? "0" : "1", "34b36b"));
            certs.add(cert("ybpz", "医保电子凭证", "海南省医疗保障局", "", "10", "1aa3a0"));
            u.cardIssued = true;
        }
        return ok(new JSONObject().fluentPut("userCerts", certs));
    }

    private static JSONObject cert(String type, String name, String unit, String no, String status, String colour) {
        return new JSONObject().fluentPut("certType", type).fluentPut("certTypeName", name).fluentPut("issuingUnit", unit)
                .fluentPut("certNo", no).fluentPut("status", status).fluentPut("fontColor", "#ffffff")
                .fluentPut("backIconUrl", BASE + "/img/" + colour + ".png?w=690&h=280")
                .fluentPut("logoIconUrl", BASE + "/img/ffffff.png?w=80&h=80")
                .fluentPut("detailPageUrl", "0".equals(status) ? BASE + "/h5/appUserCertinfo?certType=" + type : "");
    }

    /**
     * AuthReq: operation SEND asks the user for the resources of extInfo (the asker holds the user's session), CANCEL
     * withdraws the request (the app's answer to a refusal), any other is the user's consent (the page's userAuthed
     * sends none); the answer's body names where to go next.
     */
    private Object authorize(BackendServer.Call c) {
        JSONObject req = c.params();
        String id = req.getString("authorizationId");
        String operation = req.getString("operation");
        if ("SEND".equals(operation)) {
            JSONObject trans = req.getJSONObject("transInfo") == null ? new JSONObject() : req.getJSONObject("transInfo");
            id = id == null || id.isEmpty() ? hex(16) : id;
            authorizations.put(id, new JSONObject().fluentPut("userId", c.session.user.id).fluentPut("transInfo", trans)
                    .fluentPut("extInfo", req.getJSONArray("extInfo")).fluentPut("state", "SENT"));
            c.session.user.message("您有一条新的授权申请：" + scene(trans));
            return ok(new JSONObject().fluentPut("authorizationId", id));
        }
        JSONObject auth = authorizations.get(id);
        if (auth == null || !c.session.user.id.equals(auth.getString("userId")) || !"SENT".equals(auth.getString("state"))) {
            return fail("ERR_AUTHORIZATION", "授权申请不存在或已处理");
        }
        auth.put("state", "CANCEL".equals(operation) ? "CANCELLED" : "AGREED");
        String next = auth.getJSONObject("transInfo").getString("operationTo");
        return ok(new JSONObject().fluentPut("callbackUrl", next == null ? "" : next));
    }

    /** QueryInfoReq: what a pending authorization asks for, as the app's AuthDialog shows it. */
    private Object authorizeInfo(BackendServer.Call c) {
        JSONObject auth = authorizations.get(c.param("authorizationId"));
        if (auth == null || !c.session.user.id.equals(auth.getString("userId")) || !"SENT".equals(auth.getString("state"))) {
            return fail("ERR_AUTHORIZATION", "授权申请不存在或已处理");
        }
        JSONArray resources = new JSONArray();
        for (Object o : auth.getJSONArray("extInfo") == null ? new JSONArray() : auth.getJSONArray("extInfo")) {
            JSONObject e = (JSONObject) o;
            resources.add(new JSONObject().fluentPut("code", e.getString("code")).fluentPut("name", e.getString("name")));
        }
        return ok(new JSONObject().fluentPut("realType", "normal_pop").fluentPut("title", "授权确认")
                .fluentPut("hint", scene(auth.getJSONObject("transInfo")) + "需要获得您的以下用户信息：")
                .fluentPut("yesText", "授权").fluentPut("noText", "取消").fluentPut("authLink", "")
                .fluentPut("resourceList", resources));
    }

    private static String scene(JSONObject transInfo) {
        return transInfo.getString("sceneCode") == null ? "服务方" : transInfo.getString("sceneCode");
    }

    private Object enterpriseAuthCode(BackendServer.Call c) {
        String uscc = c.param("uscc");
        if (uscc == null || !uscc.matches(USCC)) {
            return fail("ERR_USCC", "统一社会信用代码不正确");
        }
        return ok(new JSONObject().fluentPut("enterpriseInfoAuthCode", grant(enterpriseCodes, c.session.user, uscc)));
    }

    /** FaceRequestInfoReq: a certify id for this user; passed when the user passed a face check a short while ago. */
    private Object faceRequest(BackendServer.Call c) {
        User u = c.session.user;
        String id = grant(certifies, u, null);
        return ok(new JSONObject().fluentPut("certifyId", id).fluentPut("certifyUrl", BASE + "/h5/faceCertify?certifyId=" + id)
                .fluentPut("passed", now() - u.facePassedAt < FACE_TTL));
    }

    /** FaceResultCheckReq: a certify id this server gave this user and still fresh passes (the vendor's check stands in here). */
    private Object faceQuery(BackendServer.Call c) {
        Grant g = certifies.get(String.valueOf(c.param("certifyId")));
        if (g == null || g.user != c.session.user) {
            return fail("ERR_CERTIFY_ID", "认证记录不存在");
        }
        boolean passed = g.live();
        if (passed && c.session.user.facePassedAt == 0) {
            c.session.user.message("您已完成实名认证");
        }
        if (passed) {
            c.session.user.facePassedAt = now();
        }
        return ok(new JSONObject().fluentPut("passed", passed).fluentPut("certifyId", g.value));
    }

    /** The liveness check's result for the session's last FaceIdToken, once, asked for by that token. */
    private Object faceResult(BackendServer.Call c) {
        if (c.session.faceIdToken == null || !c.session.faceIdToken.equals(c.param("FaceIdToken"))) {
            return fail("ERR_FACE_ID_TOKEN", "请先获取人脸识别凭证");
        }
        c.session.faceIdToken = null;
        User u = c.session.user;
        return ok(new JSONObject().fluentPut("uid", u.id).fluentPut("name", u.name).fluentPut("cid", u.certNo));
    }

    /** A short STS ticket for the user's own folder of the file bucket. */
    private Object sts(BackendServer.Call c) {
        String token = hex(32);
        stsTokens.put(token, c.session.user);
        return ok(new JSONObject().fluentPut("accessKeyId", "STS." + hex(8)).fluentPut("accessKeySecret", hex(16))
                .fluentPut("securityToken", token).fluentPut("bucket", BUCKET)
                .fluentPut("filePath", "user/" + c.session.user.id).fluentPut("cdnDomain", BASE + "/oss")
                .fluentPut("expiration", now() + 15 * MINUTE));
    }

    /** OSS PutObject (PUT /<bucket>/<key>): a ticket's security token lets a file into its user's folder. */
    BackendServer.Reply putObject(BackendServer.Call c, String key) {
        User u = stsTokens.get(c.header("x-oss-security-token"));
        if (u == null || !key.startsWith("user/" + u.id + "/")) {
            return new BackendServer.Reply(403, "application/xml", "<Error><Code>AccessDenied</Code><Message>无权写入</Message></Error>".getBytes());
        }
        objects.put(key, c.bytes);
        return new BackendServer.Reply(200, "application/xml", new byte[0]);
    }

    byte[] object(String key) {
        return objects.get(key);
    }

    /** PayOrderReq: one order per orderId with a positive amount; the same orderId gives back its first pay order. */
    private Object order(BackendServer.Call c) {
        JSONObject req = c.params();
        String orderId = req.getString("orderId");
        if (orderId == null || orderId.isEmpty() || req.getBigDecimal("amount") == null || req.getBigDecimal("amount").signum() <= 0) {
            return fail("ERR_ORDER", "订单号或金额不正确");
        }
        JSONObject order = orders.get(orderId);
        if (order == null) {
            String merOrderId = "YSS" + now() + hex(2);
            JSONObject pay = new JSONObject().fluentPut("merOrderId", merOrderId).fluentPut("amount", req.getBigDecimal("amount"))
                    .fluentPut("payChannel", req.getString("payChannel")).fluentPut("channel", req.getString("channel"));
            order = new JSONObject().fluentPut("prepayId", hex(8)).fluentPut("merOrderId", merOrderId)
                    .fluentPut("appPayRequest", pay).fluentPut("jsPayRequest", "").fluentPut("qrCode", "");
            orders.put(orderId, order);
        }
        return ok(order);
    }
}
