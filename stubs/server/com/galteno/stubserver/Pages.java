package com.galteno.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static com.galteno.stubserver.BackendServer.BASE;
import static com.galteno.stubserver.BackendServer.DIR;
import static com.galteno.stubserver.BackendServer.data;
import static com.galteno.stubserver.BackendServer.dataFail;
import static com.galteno.stubserver.BackendServer.fail;
import static com.galteno.stubserver.BackendServer.ok;

/**
 * The backend's published content: floor pages by page code (pages/*.json beside this file), the H5 entries and the
 * H5 pages they lead to, app versions and their download, the site list (sites.json), and the pictures the pages
 * show (a plain square of one colour).
 */
final class Pages {

    /** The H5 entries the app opens by code: code, name, module, and the id of an offline app (its package: offline/<id>/). */
    private static final String[][] ELEMENTS = {
            {"appSearch", "搜索", "home"}, {"newsCenter", "消息中心", "home"}, {"qrcodeHandler", "扫码服务", "home"},
            {"appRegister", "用户注册", "login"}, {"appLegalLogin", "法人登录", "login"}, {"loginSetPwd", "设置密码", "login"},
            {"appForgetPassword", "忘记密码", "login"}, {"userAgreement", "用户协议", "login"}, {"userPrivacy", "隐私政策", "login"},
            {"aboutUS", "关于我们", "settings"}, {"settingsMyInfo", "我的信息", "settings"}, {"settingsFeedback", "意见反馈", "settings"},
            {"settingsModifyPwd", "修改密码", "settings"}, {"settingsIdentity", "身份认证", "settings"},
            {"mineRealName", "实名认证", "mine"}, {"appUserCertinfo", "我的证照", "mine"},
            {"cityBus", "城市公交", "home", "20200410"}};
    /** Released versions, oldest first: version and what it brought. */
    private static final String[][] RELEASES = {
            {"1.0.0", "验证码、密码与支付宝登录", "城市站点选择", "个人与法人证照查看"},
            {"1.1.0", "新增法人办事专区", "证照展示优化", "修复已知问题"}};
    private static final Pattern TAG = Pattern.compile("\\$\\{(\\w+)}");

    private final Accounts accounts;

    Pages(Accounts accounts) {
        this.accounts = accounts;
    }

    void routes(BackendServer s) {
        s.route("customize/page/renderer/code", false, this::page);
        s.route("customize/page/renderer/version/code", false, this::pageVersion);
        s.route("element/client/list", false, this::elements);
        s.route("appVersion/check", false, this::checkVersion);
        s.route("appVersion/desc", false, c -> {
            String[] release = release(c.param("versionNo"));
            // shown after "版本": the version number, as the app puts there itself when no description comes
            return data(release == null ? "" : release[0]);
        });
        s.route("address/site/hainan/v2", false, c -> ok(JSON.parseArray(read("sites.json"))));
        s.route("app/version/response/code", false, this::responseCode);
    }

    /**
     * Files the server serves itself: img/<rrggbb>.png?w=&h=, h5/<code>, an offline app's package (its page
     * offline/<id>/index.html), download/yss-<version>.apk, the files put into the STS bucket and read back under oss/;
     * else null.
     */
    Object file(BackendServer.Call c) throws IOException {
        String[] part = c.path.split("/", 2);
        if (part.length < 2) {
            return null;
        }
        if (part[0].equals("img") && part[1].matches("[0-9a-fA-F]{6}\\.png")) {
            BufferedImage image = new BufferedImage(size(c.query.get("w")), size(c.query.get("h")), BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new Color(Integer.parseInt(part[1].substring(0, 6), 16)));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new BackendServer.Reply(200, "image/png", png.toByteArray());
        }
        if (part[0].equals(Accounts.BUCKET) && c.exchange.getRequestMethod().equals("PUT")) {
            return accounts.putObject(c, part[1]);
        }
        if (part[0].equals("oss") && accounts.object(part[1]) != null) {
            return new BackendServer.Reply(200, "application/octet-stream", accounts.object(part[1]));
        }
        if (part[0].equals("h5")) {
            return new BackendServer.Reply(200, "text/html;charset=utf-8", h5(part[1], c.query).getBytes(StandardCharsets.UTF_8));
        }
        for (String[] e : ELEMENTS) {
            if (part[0].equals("offline") && e.length > 3 && part[1].equals(e[3] + "/index.html")) {
                return new BackendServer.Reply(200, "text/html;charset=utf-8", h5(e[0], c.query).getBytes(StandardCharsets.UTF_8));
            }
        }
        if (part[0].equals("download") && part[1].startsWith("yss-") && part[1].endsWith(".apk")) {
            String[] release = release(part[1].substring(4, part[1].length() - 4));
            return release == null ? null : new BackendServer.Reply(200, "application/vnd.android.package-archive", apk(release));
        }
        return null;
    }

    /** FloorInfoReq: the page of that code, its ${tag}s filled from the request's inputTags (site, language, ...). */
    private Object page(BackendServer.Call c) throws IOException {
        JSONObject file = pageFile(c.param("code"), c.params().getJSONObject("inputTags"));
        if (file == null) {
            return dataFail("404", "页面不存在：" + c.param("code"));
        }
        return data(version(file).fluentPut("code", file.getString("code")).fluentPut("title", file.getString("title"))
                .fluentPut("content", file.getJSONObject("page").toJSONString()));
    }

    private Object pageVersion(BackendServer.Call c) throws IOException {
        JSONObject file = pageFile(c.param("code"), null);
        return file == null ? dataFail("404", "页面不存在：" + c.param("code")) : data(version(file));
    }

    private static JSONObject version(JSONObject file) {
        return new JSONObject().fluentPut("status", 1).fluentPut("version", file.getIntValue("version"))
                .fluentPut("lastUpdateTime", file.getLongValue("lastUpdateTime"));
    }

    private static JSONObject pageFile(String code, Map<String, Object> tags) throws IOException {
        File[] files = new File(DIR, "pages").listFiles((d, name) -> name.endsWith(".json"));
        for (File f : files == null ? new File[0] : files) {
            JSONObject page = JSON.parseObject(fill(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), tags));
            if (page.getString("code").equals(code)) {
                return page.fluentPut("lastUpdateTime", f.lastModified());
            }
        }
        return null;
    }

    /** ${base} is this server; any other ${name} is the request's tag of that name ("" when not sent). */
    private static String fill(String text, Map<String, Object> tags) {
        Matcher m = TAG.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            Object value = m.group(1).equals("base") ? BASE : tags == null ? null : tags.get(m.group(1));
            String json = JSON.toJSONString(value == null ? "" : String.valueOf(value));
            m.appendReplacement(out, Matcher.quoteReplacement(json.substring(1, json.length() - 1)));
        }
        return m.appendTail(out).toString();
    }

    /** H5UrlInfoReq: the entries of a module (all when none is named), each an online page of this server or an offline app's page. */
    private Object elements(BackendServer.Call c) {
        String module = c.param("module");
        JSONArray list = new JSONArray();
        for (String[] e : ELEMENTS) {
            if (module == null || module.isEmpty() || module.equals(e[2])) {
                list.add(new JSONObject().fluentPut("id", e[0]).fluentPut("code", e[0]).fluentPut("name", e[1])
                        .fluentPut("module", e[2]).fluentPut("module2", "").fluentPut("channel", "APP").fluentPut("disable", false)
                        .fluentPut("url", e.length > 3 ? "offline/" + e[3] + "/index.html" : BASE + "/h5/" + e[0])
                        .fluentPut("urlType", e.length > 3 ? "offline" : "online").fluentPut("type", "h5")
                        .fluentPut("label", e[1]).fluentPut("offlinePackage", e.length > 3 ? e[3] : "").fluentPut("icon", BASE + "/img/2a84f6.png"));
            }
        }
        return data(list);
    }

    /** UpdateReq: offers the latest release when it is newer than the app's version. */
    private Object checkVersion(BackendServer.Call c) {
        if (!"android".equalsIgnoreCase(c.param("os"))) {
            return dataFail("400", "不支持的系统：" + c.param("os"));
        }
        String[] latest = RELEASES[RELEASES.length - 1];
        boolean newer = compare(latest[0], c.param("versionNo")) > 0;
        JSONObject d = new JSONObject().fluentPut("versionNo", latest[0]).fluentPut("lastVersion", !newer)
                .fluentPut("forceUpdate", false).fluentPut("errorCode", "0").fluentPut("errorMsg", "操作成功");
        if (newer) {
            d.fluentPut("downUrl", BASE + "/download/yss-" + latest[0] + ".apk")
                    .fluentPut("appSize", String.format("%.2f", Math.max(0.01, apk(latest).length / 1048576.0)))
                    .fluentPut("updateList", Arrays.asList(latest).subList(1, latest.length));
        }
        return data(d);
    }

    private static String[] release(String version) {
        for (String[] r : RELEASES) {
            if (r[0].equals(version)) {
                return r;
            }
        }
        return null;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String s) {
        return s.matches("\\d+") ? Integer.parseInt(s) : 0;
    }

    /** The package of a release: a zip (as an APK is) that holds its release notes. */
    private static byte[] apk(String[] release) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/release.txt"));
            zip.write(String.join("\n", release).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Test{id}: answers with the HTTP status the id names, to try how the app takes each. */
    private Object responseCode(BackendServer.Call c) {
        String id = c.param("id");
        int status = id != null && id.matches("\\d{3}") ? Integer.parseInt(id) : 0;
        if (status < 200 || status == 204 || status == 304) {
            return fail("ERR_RESPONSE_CODE", "无效的响应码：" + id);
        }
        c.status = status;
        return status == 200 ? ok(status) : fail(id, "响应码测试：" + id);
    }

    /**
     * An H5 page: its name, the user (and company) its auth code names, the query it was opened with; the message
     * centre lists the user's messages and marks them read; the set-password and modify-password pages show a form
     * that sets the user's password when it is posted back.
     */
    private String h5(String code, Map<String, String> query) {
        String name = code;
        for (String[] e : ELEMENTS) {
            name = e[0].equals(code) ? e[1] : name;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(escape(name))
                .append("</title></head><body><h1>").append(escape(name)).append("</h1>");
        Accounts.Grant grant = accounts.grantOf(query.containsKey("authCode") ? query.get("authCode") : query.get("enterpriseInfoAuthCode"));
        if (grant != null) {
            Accounts.User user = grant.user;
            html.append("<p>当前用户：").append(escape(user.name)).append(user.phone == null ? "" : "（" + user.phone + "）").append("</p>");
            if (grant.subject != null) {
                html.append("<p>统一社会信用代码：").append(escape(grant.subject)).append("</p>");
            }
            if (code.equals("newsCenter")) {
                html.append("<ul>");
                for (String m : user.messages) {
                    html.append("<li>").append(escape(m)).append("</li>");
                }
                html.append("</ul>");
                user.unread = 0;
            }
            if (code.equals("loginSetPwd") || code.equals("settingsModifyPwd")) {
                String password = query.remove("password");
                if (password != null && !password.isEmpty()) {
                    user.password = password;
                    html.append("<p>密码已设置</p>");
                } else {
                    html.append("<form method=\"post\"><input type=\"password\" name=\"password\"><button>确定</button></form>");
                }
            }
        }
        html.append("<dl>");
        for (Map.Entry<String, String> q : query.entrySet()) {
            html.append("<dt>").append(escape(q.getKey())).append("</dt><dd>").append(escape(q.getValue())).append("</dd>");
        }
        return html.append("</dl></body></html>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static int size(String s) {
        return s != null && s.matches("\\d{1,4}") ? Math.max(1, Math.min(2000, Integer.parseInt(s))) : 96;
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DIR, name).toPath()), StandardCharsets.UTF_8);
    }
}
