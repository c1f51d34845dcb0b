/*
 * Stand-in for the backend's homework endpoints: a student's homework with its homework, teacher
 * and finished classmates, answers uploaded and homework handed in, the pages of "my works",
 * share pages, share credits and the teachers a work can be shared with. Works in memory on
 * seed.json's homeworks, studentHomeworks and teachers.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class HomeworkEndpoints {

    static void register(StubServer server) {
        JsonObject seed = server.seed;
        server.endpoints.put("homework/info", (request, student) -> {
            synchronized (seed) {
                JsonObject own = own(seed, student, request);
                JsonObject homework = byId(seed, "homeworks", own.get("homeworkId").getAsInt()).deepCopy();
                JsonObject copy = own.deepCopy();
                copy.add("finishedStudents", finished(seed, own));
                // The student's answers go onto the questions they answer.
                JsonObject answers = own.has("answers") ? own.getAsJsonObject("answers") : new JsonObject();
                for (JsonElement topic : homework.getAsJsonArray("topics")) {
                    JsonArray questions = topic.getAsJsonObject().getAsJsonArray("questions");
                    for (JsonElement question : questions == null ? new JsonArray() : questions) {
                        JsonElement answer = answers.get(question.getAsJsonObject().get("id").getAsString());
                        if (answer != null) {
                            question.getAsJsonObject().add("answer", answer);
                        }
                    }
                }
                JsonObject reply = new JsonObject();
                reply.add("homework", homework);
                reply.add("studentHomework", copy);
                reply.add("teacher", byId(seed, "teachers", homework.get("teacherId").getAsInt()));
                return reply;
            }
        });
        server.endpoints.put("exercise/list", (request, student) -> works(seed, student, request, true));
        server.endpoints.put("homework/list", (request, student) -> works(seed, loggedIn(student), request, false));
        server.endpoints.put("share/info", (request, student) -> {
            synchronized (seed) {
                JsonObject own = own(seed, student, request);
                JsonObject reply = new JsonObject();
                reply.addProperty("url", seed.get("shareBase").getAsString() + "static/share.html?id=" + own.get("id").getAsInt());
                reply.addProperty("title", StubServer.text(student, "name") + "的作业：" + StubServer.text(own, "title"));
                reply.addProperty("desc", StubServer.text(byId(seed, "homeworks", own.get("homeworkId").getAsInt()), "info"));
                return reply;
            }
        });
        server.endpoints.put("share/credit", (request, student) -> {
            synchronized (seed) {
                // A work earns credits for its first share only.
                JsonObject own = own(seed, student, request);
                int credit = own.has("shareCredited") ? 0 : seed.get("shareCredit").getAsInt();
                own.addProperty("shareCredited", true);
                StubServer.addCredit(student, credit);
                JsonObject reply = new JsonObject();
                reply.addProperty("credit", credit);
                return reply;
            }
        });
        server.endpoints.put("teacher/list", (request, student) -> {
            synchronized (seed) {
                JsonObject reply = new JsonObject();
                reply.add("teachers", teachers(seed, loggedIn(student)));
                return reply;
            }
        });
        server.endpoints.put("teacher/share", (request, student) -> {
            synchronized (seed) {
                JsonObject own = own(seed, student, request);
                JsonElement teacherId = request.get("teacherId");
                JsonArray sharedTo = own.has("sharedTo") ? own.getAsJsonArray("sharedTo") : new JsonArray();
                if (!teachers(seed, student).contains(byId(seed, "teachers", teacherId.getAsInt()))) {
                    throw new StubServer.Refusal(3002, "只能分享给你的老师");
                }
                if (!sharedTo.contains(teacherId)) {
                    sharedTo.add(teacherId);
                }
                own.add("sharedTo", sharedTo);
                return new JsonObject();
            }
        });
    }

    /** The student's works (exercises) or set homework, newest first, a page of them; homework comes with
     * the banner texts: which classmates handed in the same homework. */
    static JsonObject works(JsonObject seed, JsonObject student, JsonObject request, boolean exercises) {
        synchronized (seed) {
            List<JsonObject> works = new ArrayList<>();
            for (JsonElement element : seed.getAsJsonArray("studentHomeworks")) {
                JsonObject work = element.getAsJsonObject();
                if (mine(work, student) && (work.has("isExercise") && work.get("isExercise").getAsBoolean()) == exercises) {
                    works.add(work);
                }
            }
            works.sort((a, b) -> Long.compare(b.get("publishTime").getAsLong(), a.get("publishTime").getAsLong()));
            int size = request.get("pageSize").getAsInt();
            int from = (request.get("page").getAsInt() - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = Math.max(0, from); i < Math.min(works.size(), from + size); i++) {
                page.add(works.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.add("homeworkList", page);
            reply.addProperty("totalCount", works.size());
            if (!exercises) {
                JsonArray banners = new JsonArray();
                for (JsonObject work : works) {
                    for (JsonElement classmate : finished(seed, work)) {
                        banners.add(StubServer.text(classmate.getAsJsonObject(), "name") + " 完成了 " + StubServer.text(work, "title"));
                    }
                }
                reply.add("banners", banners);
            }
            return reply;
        }
    }

    static JsonObject loggedIn(JsonObject student) throws StubServer.Refusal {
        if (student == null) {
            throw new StubServer.Refusal(401, "请先登录");
        }
        return student;
    }

    static boolean mine(JsonObject work, JsonObject student) {
        return work.get("studentId").getAsInt() == student.get("id").getAsInt();
    }

    /** The logged-in student's own student homework that the request names. */
    static JsonObject own(JsonObject seed, JsonObject student, JsonObject request) throws StubServer.Refusal {
        loggedIn(student);
        JsonElement id = request.get("studentHomeworkId");
        for (JsonElement element : seed.getAsJsonArray("studentHomeworks")) {
            JsonObject work = element.getAsJsonObject();
            if (id != null && !id.isJsonNull() && work.get("id").getAsInt() == id.getAsInt() && mine(work, student)) {
                return work;
            }
        }
        throw new StubServer.Refusal(3001, "作业不存在");
    }

    /** The student's own student homework that the request names, while it is still to do. */
    static JsonObject open(JsonObject seed, JsonObject student, JsonObject request) throws StubServer.Refusal {
        JsonObject own = own(seed, student, request);
        if (own.get("status").getAsInt() != 1) {
            throw new StubServer.Refusal(3003, "作业已提交");
        }
        return own;
    }

    static JsonObject byId(JsonObject seed, String list, int id) {
        for (JsonElement element : seed.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Classmates who handed in the same homework, with their scores. */
    static JsonArray finished(JsonObject seed, JsonObject own) {
        JsonArray list = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("studentHomeworks")) {
            JsonObject work = element.getAsJsonObject();
            if (work != own && work.get("homeworkId").equals(own.get("homeworkId")) && work.get("status").getAsInt() >= 2
                    && !(work.has("isExercise") && work.get("isExercise").getAsBoolean())) {
                JsonObject classmate = byId(seed, "students", work.get("studentId").getAsInt());
                JsonObject brief = new JsonObject();
                brief.add("name", classmate.get("name"));
                brief.add("portraitUrl", classmate.get("portraitUrl"));
                brief.add("score", work.get("score"));
                brief.add("medalType", work.get("medalType"));
                list.add(brief);
            }
        }
        return list;
    }

    /** The teachers who set the student homework. */
    static JsonArray teachers(JsonObject seed, JsonObject student) {
        JsonArray list = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("studentHomeworks")) {
            JsonObject work = element.getAsJsonObject();
            if (mine(work, student)) {
                JsonObject teacher = byId(seed, "teachers", byId(seed, "homeworks", work.get("homeworkId").getAsInt()).get("teacherId").getAsInt());
                if (!list.contains(teacher)) {
                    list.add(teacher);
                }
            }
        }
        return list;
    }
}
