/*
 * Stand-in for the backend's answer endpoints: a student hands in the recording of one question
 * of a homework (kept in memory and served back at its mediaUrl), then hands in the homework,
 * which the server takes once every question has an answer.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class AnswerEndpoints {

    static void register(StubServer server) {
        JsonObject seed = server.seed;
        server.endpoints.put("answer/upload", (request, student) -> {
            synchronized (seed) {
                JsonObject own = HomeworkEndpoints.own(seed, student, request);
                String questionId = request.get("questionId").getAsString();
                if (!questionIds(seed, own).contains(questionId)) {
                    throw new StubServer.Refusal(3004, "题目不存在");
                }
                String url = "upload/" + own.get("id").getAsInt() + "_" + questionId + ".wav";
                server.files.put(url, Base64.getDecoder().decode(request.get("audio").getAsString()));
                JsonObject answer = new JsonObject();
                answer.addProperty("mediaUrl", url);
                if (!own.has("answers")) {
                    own.add("answers", new JsonObject());
                }
                own.getAsJsonObject("answers").add(questionId, answer);
                return answer.deepCopy();
            }
        });
        server.endpoints.put("homework/submit", (request, student) -> {
            synchronized (seed) {
                JsonObject own = HomeworkEndpoints.own(seed, student, request);
                JsonObject answers = own.has("answers") ? own.getAsJsonObject("answers") : new JsonObject();
                for (String questionId : questionIds(seed, own)) {
                    if (!answers.has(questionId)) {
                        throw new StubServer.Refusal(3005, "还有题目没有完成");
                    }
                }
                own.addProperty("status", 2);
                return new JsonObject();
            }
        });
    }

    /** The ids of every question of the student homework's homework. */
    static List<String> questionIds(JsonObject seed, JsonObject own) {
        List<String> ids = new ArrayList<>();
        JsonObject homework = HomeworkEndpoints.byId(seed, "homeworks", own.get("homeworkId").getAsInt());
        for (JsonElement topic : homework.getAsJsonArray("topics")) {
            JsonElement questions = topic.getAsJsonObject().get("questions");
            if (questions != null) {
                for (JsonElement question : questions.getAsJsonArray()) {
                    ids.add(question.getAsJsonObject().get("id").getAsString());
                }
            }
        }
        return ids;
    }
}
