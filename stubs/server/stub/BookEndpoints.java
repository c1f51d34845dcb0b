/*
 * Stand-in for the backend's library endpoints: the book home, tags, books by tag, the student's
 * classes and their books, filtered books and a book's detail, from seed.json's focusPictures,
 * bookTags, books and classes; book download, a lesson's (or topic's) homework types and modes
 * and its homework in one, from lessons.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

class BookEndpoints {

    static void register(StubServer server) {
        JsonObject seed = server.seed;
        server.endpoints.put("book/home", (request, student) -> {
            JsonArray tags = new JsonArray();
            for (JsonElement element : seed.getAsJsonArray("bookTags")) {
                JsonObject tag = element.getAsJsonObject().deepCopy();
                tag.remove("subTags");
                // A row shows 3 class books, or 4 of another tag.
                tag.add("books", page(booksOf(seed, tag, loggedIn(student)), 1, tag.get("type").getAsInt() == 4 ? 3 : 4).get("books"));
                tags.add(tag);
            }
            JsonObject reply = new JsonObject();
            reply.add("focusPictures", seed.get("focusPictures"));
            reply.add("tags", tags);
            return reply;
        });
        server.endpoints.put("book/tags", (request, student) -> {
            JsonObject reply = new JsonObject();
            reply.add("tags", tag(seed, request).get("subTags"));
            return reply;
        });
        server.endpoints.put("book/list", (request, student) ->
                page(booksOf(seed, tag(seed, request), loggedIn(student)), request));
        server.endpoints.put("student/classes", (request, student) -> {
            JsonObject reply = new JsonObject();
            reply.add("classes", classesOf(seed, loggedIn(student)));
            return reply;
        });
        server.endpoints.put("class/books", (request, student) -> {
            for (JsonElement clazz : classesOf(seed, loggedIn(student))) {
                if (clazz.getAsJsonObject().get("id").equals(request.get("classId"))) {
                    return page(books(seed, book -> clazz.getAsJsonObject().getAsJsonArray("books").contains(book.get("id"))), request);
                }
            }
            throw new StubServer.Refusal(3001, "你不在这个班级");
        });
        server.endpoints.put("book/filter", (request, student) -> {
            JsonArray tagIds = request.getAsJsonArray("tagIds");
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject book : booksOf(seed, tag(seed, request), loggedIn(student))) {
                boolean all = true;
                for (JsonElement id : tagIds) {
                    all &= book.getAsJsonArray("tags").contains(id);
                }
                if (all) {
                    books.add(book);
                }
            }
            return page(books, request);
        });
        server.endpoints.put("book/detail", (request, student) -> detail(seed, request, student));
        Set<String> downloads = ConcurrentHashMap.newKeySet();
        server.endpoints.put("book/download", (request, student) -> {
            JsonObject reply = detail(seed, request, student);
            // A student's repeat download is sent only when forced.
            if (!downloads.add(student.get("id") + ":" + request.get("bookId")) && !request.get("force").getAsBoolean()) {
                throw new StubServer.Refusal(3005, "课本已下载");
            }
            return reply;
        });
        server.endpoints.put("lesson/hwtypes", (request, student) -> {
            JsonObject reply = new JsonObject();
            reply.add("typeAndModes", lesson(seed, request, student).get("typeModes"));
            return reply;
        });
        server.endpoints.put("lesson/homework", (request, student) -> {
            for (JsonElement element : lesson(seed, request, student).getAsJsonArray("typeModes")) {
                JsonObject typeMode = element.getAsJsonObject();
                if (typeMode.get("type").equals(request.get("hwType")) && typeMode.get("mode").equals(request.get("mode"))) {
                    JsonObject homework = HomeworkEndpoints.byId(seed, "homeworks", typeMode.get("homeworkId").getAsInt());
                    JsonObject reply = new JsonObject();
                    reply.add("homework", homework);
                    reply.addProperty("checkSum", Integer.toHexString(homework.toString().hashCode()));
                    return reply;
                }
            }
            throw new StubServer.Refusal(3007, "课文没有这种作业");
        });
    }

    /** The book with its lessons. */
    static JsonObject detail(JsonObject seed, JsonObject request, JsonObject student) throws StubServer.Refusal {
        loggedIn(student);
        List<JsonObject> books = books(seed, book -> book.get("id").equals(request.get("bookId")));
        if (books.isEmpty()) {
            throw new StubServer.Refusal(3002, "课本不存在");
        }
        JsonObject book = books.get(0).deepCopy();
        JsonArray lessons = new JsonArray();
        for (JsonElement lesson : seed.getAsJsonArray("lessons")) {
            if (lesson.getAsJsonObject().get("bookId").equals(book.get("id"))) {
                lessons.add(lesson);
            }
        }
        book.add("lessons", lessons);
        JsonObject reply = new JsonObject();
        reply.add("book", book);
        return reply;
    }

    /** Type 1: the lesson of lessonId; type 2: the lesson holding the topic of that id. */
    static JsonObject lesson(JsonObject seed, JsonObject request, JsonObject student) throws StubServer.Refusal {
        loggedIn(student);
        for (JsonElement element : seed.getAsJsonArray("lessons")) {
            JsonObject lesson = element.getAsJsonObject();
            JsonArray units = lesson.getAsJsonArray("topics");
            if (request.get("type").getAsInt() == 1) {
                (units = new JsonArray()).add(lesson);
            }
            for (JsonElement unit : units) {
                if (unit.getAsJsonObject().get("id").equals(request.get("lessonId"))) {
                    return lesson;
                }
            }
        }
        throw new StubServer.Refusal(3006, "课文不存在");
    }

    static JsonObject loggedIn(JsonObject student) throws StubServer.Refusal {
        if (student == null) {
            throw new StubServer.Refusal(401, "请先登录");
        }
        return student;
    }

    static JsonObject tag(JsonObject seed, JsonObject request) throws StubServer.Refusal {
        for (JsonElement tag : seed.getAsJsonArray("bookTags")) {
            if (tag.getAsJsonObject().get("id").equals(request.get("tagId"))) {
                return tag.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(3003, "分类不存在");
    }

    static List<JsonObject> books(JsonObject seed, Predicate<JsonObject> filter) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonElement book : seed.getAsJsonArray("books")) {
            if (filter.test(book.getAsJsonObject())) {
                books.add(book.getAsJsonObject());
            }
        }
        return books;
    }

    /** A class-book tag (type 4) has the books of the student's first class. */
    static List<JsonObject> booksOf(JsonObject seed, JsonObject tag, JsonObject student) {
        if (tag.get("type").getAsInt() == 4) {
            JsonArray classes = classesOf(seed, student);
            JsonArray ids = classes.size() == 0 ? new JsonArray() : classes.get(0).getAsJsonObject().getAsJsonArray("books");
            return books(seed, book -> ids.contains(book.get("id")));
        }
        return books(seed, book -> book.getAsJsonArray("tags").contains(tag.get("id")));
    }

    static JsonArray classesOf(JsonObject seed, JsonObject student) {
        JsonArray classes = new JsonArray();
        for (JsonElement clazz : seed.getAsJsonArray("classes")) {
            if (clazz.getAsJsonObject().getAsJsonArray("students").contains(student.get("id"))) {
                classes.add(clazz);
            }
        }
        return classes;
    }

    static JsonObject page(List<JsonObject> books, JsonObject request) {
        return page(books, request.get("page").getAsInt(), request.get("pageSize").getAsInt());
    }

    /** Pages count from 1; totalCount counts the books of all pages. */
    static JsonObject page(List<JsonObject> books, int page, int pageSize) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(books.size(), page * pageSize); i++) {
            items.add(books.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("books", items);
        reply.addProperty("totalCount", books.size());
        return reply;
    }
}
