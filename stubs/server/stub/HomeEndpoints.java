/*
 * Stand-in for the backend's home endpoints: student info, chat user info, notices, weekly
 * check-in and joining a class by invite code, worked in memory on the seed data.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class HomeEndpoints {

    static void register(StubServer server) {
        JsonObject seed = server.seed;
        server.endpoints.put("student/info", (request, student) -> {
            loggedIn(student);
            JsonObject info = new JsonObject();
            for (String field : new String[]{"id", "name", "account", "credit"}) {
                info.add(field, student.get(field));
            }
            JsonArray classes = BookEndpoints.classesOf(seed, student);
            info.add("className", classes.size() == 0 ? null : classes.get(0).getAsJsonObject().get("name"));
            JsonObject reply = new JsonObject();
            reply.add("student", info);
            return reply;
        });
        server.endpoints.put("notice/home", (request, student) -> {
            loggedIn(student);
            List<JsonObject> notices = new ArrayList<>();
            for (JsonElement element : seed.getAsJsonArray("notices")) {
                JsonObject notice = element.getAsJsonObject();
                if (notice.get("classId").getAsInt() == 0 || find(BookEndpoints.classesOf(seed, student), "id", notice.get("classId")) != null) {
                    notices.add(notice);
                }
            }
            notices.sort((a, b) -> StubServer.text(b, "time").compareTo(StubServer.text(a, "time")));
            JsonArray list = new JsonArray();
            notices.forEach(list::add);
            JsonObject reply = new JsonObject();
            reply.add("notices", list);
            return reply;
        });
        server.endpoints.put("checkin/info", (request, student) -> week(seed, loggedIn(student)));
        server.endpoints.put("checkin/sign", (request, student) -> {
            loggedIn(student);
            if (!student.has("checkins")) {
                student.add("checkins", new JsonArray());
            }
            JsonArray checkins = student.getAsJsonArray("checkins");
            LocalDate today = LocalDate.now();
            if (checkins.contains(new JsonPrimitive(today.toString()))) {
                throw new StubServer.Refusal(3001, "今天已经签到过了");
            }
            StubServer.addCredit(student, seed.getAsJsonArray("checkinCredits").get(today.getDayOfWeek().getValue() - 1).getAsInt());
            checkins.add(today.toString());
            return week(seed, student);
        });
        server.endpoints.put("rc/userinfo", (request, student) -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("userId", "student" + loggedIn(student).get("id").getAsInt());
            reply.add("name", student.get("name"));
            reply.addProperty("token", java.util.UUID.randomUUID().toString());
            return reply;
        });
        server.endpoints.put("class/join", (request, student) -> {
            loggedIn(student);
            JsonObject clazz = find(seed.getAsJsonArray("classes"), "inviteCode", request.get("inviteCode"));
            if (clazz == null) {
                throw new StubServer.Refusal(2001, "班级邀请码不存在");
            }
            if (!clazz.getAsJsonArray("students").contains(student.get("id"))) {
                clazz.getAsJsonArray("students").add(student.get("id"));
            }
            JsonObject reply = new JsonObject();
            for (String field : new String[]{"id", "name", "teacherName"}) {
                reply.add(field, clazz.get(field));
            }
            return reply;
        });
    }

    static JsonObject loggedIn(JsonObject student) throws StubServer.Refusal {
        if (student == null) {
            throw new StubServer.Refusal(401, "请先登录");
        }
        return student;
    }

    static JsonObject find(JsonArray list, String field, JsonElement value) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get(field).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** This week, Monday to Sunday, by the real date; weekday 1 is Sunday, as in java.util.Calendar. */
    static JsonObject week(JsonObject seed, JsonObject student) {
        JsonArray checkins = student.has("checkins") ? student.getAsJsonArray("checkins") : new JsonArray();
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate date = monday.plusDays(i);
            JsonObject day = new JsonObject();
            day.addProperty("weekday", date.getDayOfWeek().getValue() % 7 + 1);
            day.add("credit", seed.getAsJsonArray("checkinCredits").get(i));
            day.addProperty("isCheckin", checkins.contains(new JsonPrimitive(date.toString())));
            days.add(day);
        }
        JsonObject reply = new JsonObject();
        reply.add("checkinInfos", days);
        return reply;
    }
}
