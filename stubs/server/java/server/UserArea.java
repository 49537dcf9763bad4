/*
 * Part of the server stand-in (see StubServer): log in and out, the SMS code and password reset, the
 * client log call, and the Qiniu upload token, the Qiniu form upload ("POST /") and the file host.
 */
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class UserArea implements Area {
    private final Random random = new Random();

    @Override
    public void register(StubServer server) {
        server.post("/user/login", this::login);
        server.post("/user/sign_out", call -> {
            call.teacher();
            call.store.sessions.remove(call.header("TOKEN"));
            return true;
        });
        server.post("/user/sms/send", this::sendSms);
        server.post("/user/reset/password", this::resetPassword);
        server.post("/config/test/verify", call -> {
            JsonObject log = new JsonObject();
            log.addProperty("uid", call.param("uid"));
            log.addProperty("content", call.param("info"));
            call.store.insert("logs", log);
            return true;
        });
        server.post("/qiniu/get/token", call -> {
            call.teacher();
            // Qiniu's shape, which its SDK reads: access key, signature, base64 put policy (scope, deadline)
            String policy = "{\"scope\":\"teacher\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            Base64.Encoder base64 = Base64.getUrlEncoder();
            // Unlike a real Qiniu token, whose middle part is a URL-safe base64 HMAC-SHA1 of the
            // encoded policy under a secret key, the middle part here is a random UUID and the
            // access key is fixed.
            String token = "stub:" + base64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8))
                    + ":" + base64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            uploadTokens(call.store).put(token, token);
            Map<String, String> answer = new HashMap<>();
            answer.put("token", token);
            answer.put("domain", call.server.url() + "/files");
            return answer;
        });
        server.post("/", this::upload);
        server.get("/files/*", call -> {
            byte[] file = call.store.files.get(call.param("*"));
            return file == null ? StubServer.Raw.json(404, Map.of("error", "no such file"))
                    : new StubServer.Raw(200, "application/octet-stream", file);
        });
    }

    private Object login(Call call) {
        String username = call.require("username", "请输入账号");
        String password = call.require("password", "请输入密码");
        JsonObject teacher = call.store.find("teachers", "username", username);
        if (teacher == null) {
            teacher = call.store.find("teachers", "mobile", username);
        }
        if (teacher == null || !password.equals(teacher.get("password").getAsString())) {
            throw new Refusal(201001, "账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        call.store.sessions.put(token, teacher.get("id").getAsString());
        JsonObject user = new JsonObject();
        user.addProperty("id", teacher.get("id").getAsString());
        user.addProperty("token", token);
        user.addProperty("username", teacher.get("username").getAsString());
        user.addProperty("realName", teacher.get("realName").getAsString());
        user.addProperty("userType", 1);
        return user;
    }

    /** Sends (here: keeps) a four-digit code for a teacher's mobile; the reset checks it, and the answer carries none. */
    private Object sendSms(Call call) {
        String mobile = call.require("mobile", "请输入手机号");
        if (call.store.find("teachers", "mobile", mobile) == null) {
            throw new Refusal(201002, "该手机号未注册");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes(call.store).put(mobile, code);
        Map<String, String> answer = new HashMap<>();
        return answer;
    }

    private Object resetPassword(Call call) {
        String mobile = call.require("mobile", "请输入手机号");
        String code = call.require("code", "请输入验证码");
        String password = call.require("password", "请输入新密码");
        if (!code.equals(smsCodes(call.store).get(mobile))) {
            throw new Refusal(201003, "验证码错误");
        }
        smsCodes(call.store).remove(mobile);
        JsonObject teacher = call.store.find("teachers", "mobile", mobile);
        teacher.addProperty("password", password);
        return true;
    }

    /** The Qiniu form upload: key, token and file parts; answers {"key","hash"} as Qiniu does. */
    private Object upload(Call call) throws Exception {
        String token = call.param("token");
        byte[] file = call.files.get("file");
        // Only the token's presence in uploadTokens is checked; the policy's deadline and scope
        // are never read, so a token never expires here, whereas Qiniu verifies the signature and
        // refuses a token past its deadline.
        if (token == null || !uploadTokens(call.store).containsKey(token)) {
            return StubServer.Raw.json(401, Map.of("error", "bad token"));
        }
        if (file == null) {
            return StubServer.Raw.json(400, Map.of("error", "file is empty"));
        }
        // Qiniu answers its own etag in URL-safe base64 as the hash, not a hex SHA-1 digest.
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(file));
        String key = call.param("key") != null ? call.param("key") : hash;
        call.store.files.put(key, file);
        return StubServer.Raw.json(200, Map.of("key", key, "hash", hash));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> smsCodes(Store store) {
        return (Map<String, String>) store.memo.computeIfAbsent("smsCodes", k -> new HashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> uploadTokens(Store store) {
        return (Map<String, String>) store.memo.computeIfAbsent("uploadTokens", k -> new HashMap<String, String>());
    }
}
