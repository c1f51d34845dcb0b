/*
 * Stand-in for the backend's choice-answer endpoints: hands in and updates the picks of a choice
 * homework (type 11), checked against its topics and kept in memory under seed.json's selectAnswers;
 * a student homework handed in earns the submit credit.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class SelectEndpoints {

    static void register(StubServer server) {
        JsonObject seed = server.seed;
        server.endpoints.put("answer/select/submit", (request, student) -> {
            synchronized (seed) {
                HomeworkEndpoints.loggedIn(student);
                JsonElement ownId = request.get("studentHomeworkId");
                JsonObject own = ownId == null || ownId.isJsonNull() ? null : HomeworkEndpoints.own(seed, student, request);
                int homeworkId = (own != null ? own.get("homeworkId") : request.get("homeworkId")).getAsInt();
                JsonObject choices = checked(seed, homeworkId, request);
                if (!seed.has("selectAnswers")) {
                    seed.add("selectAnswers", new JsonArray());
                }
                JsonArray answers = seed.getAsJsonArray("selectAnswers");
                JsonObject answer = new JsonObject();
                answer.addProperty("id", answers.size() + 1);
                answer.add("studentId", student.get("id"));
                answer.addProperty("homeworkId", homeworkId);
                answer.add("choices", choices);
                answers.add(answer);
                if (own != null) {
                    own.addProperty("status", 2);
                    own.add("credit", seed.get("submitCredit"));
                    StubServer.addCredit(student, seed.get("submitCredit").getAsInt());
                }
                JsonObject reply = new JsonObject();
                reply.add("id", answer.get("id"));
                return reply;
            }
        });
        server.endpoints.put("answer/select/update", (request, student) -> {
            synchronized (seed) {
                HomeworkEndpoints.loggedIn(student);
                JsonObject answer = seed.has("selectAnswers") ? HomeworkEndpoints.byId(seed, "selectAnswers", request.get("id").getAsInt()) : null;
                if (answer == null || !HomeworkEndpoints.mine(answer, student)) {
                    throw new StubServer.Refusal(3005, "答案不存在");
                }
                answer.add("choices", checked(seed, answer.get("homeworkId").getAsInt(), request));
                JsonObject reply = new JsonObject();
                reply.add("id", answer.get("id"));
                return reply;
            }
        });
    }

    /** The request's picks, one option of its own for every topic of the choice homework. */
    static JsonObject checked(JsonObject seed, int homeworkId, JsonObject request) throws StubServer.Refusal {
        JsonObject homework = HomeworkEndpoints.byId(seed, "homeworks", homeworkId);
        if (homework == null || homework.get("type").getAsInt() != 11) {
            throw new StubServer.Refusal(3003, "不是选择题作业");
        }
        JsonObject choices = request.has("choices") ? request.getAsJsonObject("choices") : new JsonObject();
        for (JsonElement topic : homework.getAsJsonArray("topics")) {
            JsonElement pick = choices.get(topic.getAsJsonObject().get("id").getAsString());
            if (pick == null) {
                throw new StubServer.Refusal(3004, "请完成所有题目");
            }
            if (HomeworkEndpoints.byId(topic.getAsJsonObject(), "contents", pick.getAsInt()) == null) {
                throw new StubServer.Refusal(3006, "选项不存在");
            }
        }
        return choices;
    }
}
