/*
 * Stand-in for the backend's answer endpoints: the upload of a recorded answer (kept as a file
 * under static/uploads/ and served back like the other media) and the submission of a homework,
 * which stores its answers on the student homework (a book's practice becomes a new "my works"
 * entry), marks it done, scores it from the answers' word scores and adds the submit credit.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.UUID;

class AnswerEndpoints {

    static void register(StubServer server) {
        JsonObject seed = server.seed;
        server.endpoints.put("answer/upload", (request, student) -> {
            synchronized (seed) {
                work(seed, student, request);
                if (!questions(homework(seed, request)).has(request.get("questionId").getAsString())) {
                    throw new StubServer.Refusal(3003, "题目不存在");
                }
                String url = "static/uploads/" + UUID.randomUUID() + ".wav";
                File file = new File(server.dir, url);
                try {
                    file.getParentFile().mkdirs();
                    Files.write(file.toPath(), Base64.getDecoder().decode(StubServer.text(request, "audio")));
                } catch (IOException | IllegalArgumentException e) {
                    throw new StubServer.Refusal(3004, "录音上传失败");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("mediaUrl", url);
                return reply;
            }
        });
        server.endpoints.put("homework/submit", (request, student) -> {
            synchronized (seed) {
                JsonObject homework = homework(seed, request);
                JsonObject work = work(seed, student, request);
                if (work != null && work.get("status").getAsInt() != 1) {
                    throw new StubServer.Refusal(3005, "作业已经提交过了");
                }
                // Every question needs an uploaded answer, or the student's dubbing of the homework's
                // video, which speaks every line; scored answers count to the system score.
                JsonObject answers = request.getAsJsonObject("answers");
                boolean dubbed = DubEndpoints.dubbed(seed, student, homework);
                int sum = 0, scored = 0;
                for (String id : questions(homework).keySet()) {
                    JsonElement answer = answers.get(id);
                    if (answer == null || !answer.isJsonObject() || StubServer.text(answer.getAsJsonObject(), "mediaUrl") == null) {
                        if (dubbed) {
                            continue;
                        }
                        throw new StubServer.Refusal(3006, "还有题目没有完成");
                    }
                    JsonArray scores = answer.getAsJsonObject().getAsJsonArray("wordScores");
                    if (scores != null && scores.size() > 0) {
                        int total = 0;
                        for (JsonElement score : scores) {
                            total += score.getAsInt();
                        }
                        sum += total / scores.size();
                        scored++;
                    }
                }
                if (work == null) {
                    work = new JsonObject();
                    int id = 0;
                    for (JsonElement other : seed.getAsJsonArray("studentHomeworks")) {
                        id = Math.max(id, other.getAsJsonObject().get("id").getAsInt());
                    }
                    work.addProperty("id", id + 1);
                    work.add("studentId", student.get("id"));
                    work.add("homeworkId", homework.get("id"));
                    work.add("type", homework.get("type"));
                    work.add("title", homework.get("name"));
                    work.addProperty("publishTime", System.currentTimeMillis());
                    work.addProperty("isExercise", true);
                    work.add("fullScore", homework.getAsJsonObject("hwConfig").get("fullScore"));
                    seed.getAsJsonArray("studentHomeworks").add(work);
                }
                int credit = seed.get("submitCredit").getAsInt();
                work.add("answers", answers);
                work.addProperty("status", 2);
                work.remove("isRejected");
                if (scored > 0) {
                    work.addProperty("suggestScore", sum / scored);
                }
                work.addProperty("credit", credit);
                StubServer.addCredit(student, credit);
                JsonObject reply = new JsonObject();
                reply.add("studentHomeworkId", work.get("id"));
                reply.addProperty("credit", credit);
                return reply;
            }
        });
    }

    /** The request's own student homework, or null for a book's practice (id 0). */
    static JsonObject work(JsonObject seed, JsonObject student, JsonObject request) throws StubServer.Refusal {
        HomeworkEndpoints.loggedIn(student);
        return request.get("studentHomeworkId").getAsInt() == 0 ? null : HomeworkEndpoints.own(seed, student, request);
    }

    static JsonObject homework(JsonObject seed, JsonObject request) throws StubServer.Refusal {
        JsonObject homework = HomeworkEndpoints.byId(seed, "homeworks", request.get("homeworkId").getAsInt());
        if (homework == null) {
            throw new StubServer.Refusal(3001, "作业不存在");
        }
        return homework;
    }

    /** The homework's questions by id. */
    static JsonObject questions(JsonObject homework) {
        JsonObject questions = new JsonObject();
        for (JsonElement topic : homework.getAsJsonArray("topics")) {
            JsonArray list = topic.getAsJsonObject().getAsJsonArray("questions");
            for (JsonElement question : list == null ? new JsonArray() : list) {
                questions.add(question.getAsJsonObject().get("id").getAsString(), question);
            }
        }
        return questions;
    }
}
