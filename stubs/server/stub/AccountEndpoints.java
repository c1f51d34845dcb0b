/*
 * Stand-in for the backend's account endpoints: captcha pictures, SMS codes (printed to stdout, in
 * place of the SMS gateway), register, password reset, login by SMS, profile and portrait, the
 * app's update check and feedback. Not the real service.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class AccountEndpoints {
    /** Captcha codes by the time key the app drew them for. */
    public static final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** SMS codes by "type:phone"; a code is used up when it is accepted. */
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Uploaded portraits by student id. */
    public static final Map<Integer, byte[]> avatars = new ConcurrentHashMap<>();
    /** Feedback received, as {studentId, content}. */
    public static final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());

    /** Digits 0-9 in a 3x5 pixel font, row by row. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
    private static final SecureRandom RANDOM = new SecureRandom();

    static StubServer server;

    static void register(StubServer server) {
        AccountEndpoints.server = server;
        server.media.put("captcha", AccountEndpoints::captcha);
        server.endpoints.put("sms/send", AccountEndpoints::sendSms);
        server.endpoints.put("register", AccountEndpoints::register);
        server.endpoints.put("password/reset", AccountEndpoints::resetPassword);
        server.endpoints.put("login/sms", (request, student) -> server.session(checkSms("login", request)));
        server.endpoints.put("student/info/update", AccountEndpoints::updateInfo);
        server.endpoints.put("student/avatar", AccountEndpoints::uploadAvatar);
        server.endpoints.put("app/update", (request, student) -> server.seed.getAsJsonObject("appVersion").deepCopy());
        server.endpoints.put("feedback", AccountEndpoints::feedback);
    }

    /** The seed or registered student with this phone, or null. */
    public static JsonObject student(String phone) {
        return server.findStudent("phone", phone);
    }

    private static String code(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    /** query "time=KEY": a new four-digit code for the key, drawn as a PNG. */
    private static byte[] captcha(String query) throws IOException {
        if (query == null || !query.startsWith("time=")) {
            throw new IOException("captcha without time key");
        }
        String code = code(4);
        captchas.put(query.substring(5), code);
        System.out.println("[captcha] " + query.substring(5) + ": " + code);
        int scale = 4;
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xffffff);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String glyph = DIGITS[code.charAt(i) - '0'];
            for (int p = 0; p < 15; p++) {
                if (glyph.charAt(p) == '1') {
                    for (int dx = 0; dx < scale; dx++) {
                        for (int dy = 0; dy < scale; dy++) {
                            image.setRGB(((i * 4 + 1) + p % 3) * scale + dx, (1 + p / 3) * scale + dy, 0x2f8ff0);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject sendSms(JsonObject request, JsonObject current) throws StubServer.Refusal {
        String phone = StubServer.text(request, "phone");
        String type = StubServer.text(request, "type");
        if (!"register".equals(type) && !"reset".equals(type) && !"login".equals(type)) {
            throw new StubServer.Refusal(1100, "未知的短信类型");
        }
        if (phone == null || !phone.matches("\\d{11}")) {
            throw new StubServer.Refusal(1100, "手机号格式不正确");
        }
        String captchaTime = StubServer.text(request, "captchaTime");
        String expected = captchaTime == null ? null : captchas.get(captchaTime);
        if (expected == null || !expected.equals(StubServer.text(request, "captcha"))) {
            throw new StubServer.Refusal(1101, "图片验证码错误");
        }
        boolean registered = student(phone) != null;
        if ("register".equals(type) && registered) {
            throw new StubServer.Refusal(1102, "该手机号已注册");
        }
        if (!"register".equals(type) && !registered) {
            throw new StubServer.Refusal(1103, "该手机号未注册");
        }
        String code = code(6);
        smsCodes.put(type + ":" + phone, code);
        System.out.println("[sms] to " + phone + " (" + type + "): " + code);
        return new JsonObject();
    }

    /** The student the phone belongs to (null when registering) once its SMS code matches. */
    private static JsonObject checkSms(String type, JsonObject request) throws StubServer.Refusal {
        String key = type + ":" + StubServer.text(request, "phone");
        String expected = smsCodes.get(key);
        if (expected == null || !expected.equals(StubServer.text(request, "smsCode"))) {
            throw new StubServer.Refusal(1104, "短信验证码错误");
        }
        smsCodes.remove(key);
        return student(StubServer.text(request, "phone"));
    }

    private static String password(JsonObject request) throws StubServer.Refusal {
        String password = StubServer.text(request, "password");
        if (password == null || password.length() < 6) {
            throw new StubServer.Refusal(1105, "密码至少6位");
        }
        return password;
    }

    private static JsonObject register(JsonObject request, JsonObject current) throws StubServer.Refusal {
        String password = password(request);
        checkSms("register", request);
        JsonObject student = new JsonObject();
        synchronized (server) {
            JsonArray students = server.seed.getAsJsonArray("students");
            int id = 0;
            for (JsonElement element : students) {
                id = Math.max(id, element.getAsJsonObject().get("id").getAsInt());
            }
            student.addProperty("id", id + 1);
            student.addProperty("account", StubServer.text(request, "phone"));
            student.addProperty("phone", StubServer.text(request, "phone"));
            student.addProperty("password", password);
            students.add(student);
        }
        return server.session(student);
    }

    private static JsonObject resetPassword(JsonObject request, JsonObject current) throws StubServer.Refusal {
        String password = password(request);
        JsonObject student = checkSms("reset", request);
        student.addProperty("password", password);
        server.sessions.values().removeIf(open -> open == student);
        return new JsonObject();
    }

    private static JsonObject loggedIn(JsonObject student) throws StubServer.Refusal {
        if (student == null) {
            throw new StubServer.Refusal(1401, "请先登录");
        }
        return student;
    }

    private static JsonObject updateInfo(JsonObject request, JsonObject student) throws StubServer.Refusal {
        loggedIn(student);
        for (String field : new String[]{"name", "alias", "gender", "birthday"}) {
            if (request.has(field)) {
                student.add(field, request.get(field));
            }
        }
        return new JsonObject();
    }

    private static JsonObject uploadAvatar(JsonObject request, JsonObject student) throws StubServer.Refusal {
        loggedIn(student);
        String image = StubServer.text(request, "image");
        if (image == null || image.isEmpty()) {
            throw new StubServer.Refusal(1106, "图片为空");
        }
        avatars.put(student.get("id").getAsInt(), Base64.getDecoder().decode(image));
        return new JsonObject();
    }

    private static JsonObject feedback(JsonObject request, JsonObject student) throws StubServer.Refusal {
        loggedIn(student);
        String content = StubServer.text(request, "content");
        if (content == null || content.trim().isEmpty()) {
            throw new StubServer.Refusal(1107, "反馈内容为空");
        }
        JsonObject entry = new JsonObject();
        entry.add("studentId", student.get("id"));
        entry.addProperty("content", content);
        feedback.add(entry);
        return new JsonObject();
    }
}
