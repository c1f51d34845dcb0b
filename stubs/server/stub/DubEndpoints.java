/*
 * Stand-in for the backend's dubbing upload: a student's WAV recording of a homework's line,
 * checked and kept in memory (seed.json's "dubs", one entry per student, homework and line); it
 * answers the homework's lines when the homework is handed in.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

class DubEndpoints {

    static void register(StubServer server) {
        JsonObject seed = server.seed;
        server.endpoints.put("homework/dub", (request, student) -> {
            synchronized (seed) {
                HomeworkEndpoints.loggedIn(student);
                JsonObject homework = HomeworkEndpoints.byId(seed, "homeworks", request.get("homeworkId").getAsInt());
                if (homework == null || !hasQuestion(homework, request.get("questionId"))) {
                    throw new StubServer.Refusal(3001, "作业不存在");
                }
                byte[] audio;
                try {
                    audio = Base64.getDecoder().decode(StubServer.text(request, "audio"));
                } catch (IllegalArgumentException | NullPointerException e) {
                    audio = new byte[0];
                }
                if (audio.length <= 44 || !new String(audio, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")
                        || !new String(audio, 8, 4, StandardCharsets.US_ASCII).equals("WAVE")) {
                    throw new StubServer.Refusal(3003, "录音文件无效，请重新录制");
                }
                if (!seed.has("dubs")) {
                    seed.add("dubs", new JsonArray());
                }
                JsonArray dubs = seed.getAsJsonArray("dubs");
                for (int i = dubs.size() - 1; i >= 0; i--) {
                    JsonObject dub = dubs.get(i).getAsJsonObject();
                    if (dub.get("studentId").equals(student.get("id")) && dub.get("questionId").equals(request.get("questionId"))) {
                        dubs.remove(i);
                    }
                }
                JsonObject dub = new JsonObject();
                dub.add("studentId", student.get("id"));
                dub.add("homeworkId", request.get("homeworkId"));
                dub.add("questionId", request.get("questionId"));
                dub.addProperty("audio", StubServer.text(request, "audio"));
                dubs.add(dub);
                return new JsonObject();
            }
        });
    }

    /** Whether the student's dubbing of the homework is kept. */
    static boolean dubbed(JsonObject seed, JsonObject student, JsonObject homework) {
        for (JsonElement dub : seed.has("dubs") ? seed.getAsJsonArray("dubs") : new JsonArray()) {
            if (dub.getAsJsonObject().get("studentId").equals(student.get("id")) && dub.getAsJsonObject().get("homeworkId").equals(homework.get("id"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasQuestion(JsonObject homework, JsonElement questionId) {
        for (JsonElement topic : homework.getAsJsonArray("topics")) {
            for (JsonElement question : topic.getAsJsonObject().getAsJsonArray("questions")) {
                if (question.getAsJsonObject().get("id").equals(questionId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
