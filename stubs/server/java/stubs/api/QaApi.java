// Part of the stand-in for the app's HTTP API backend: the Q&A board (api/qa), its pictures, reports (api/report) and the true/false quiz (api/quiz).
package stubs.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The questions users ask and the answers they give (text, an optional picture served at GET
 * qa/image/NAME), seeded from stubs/api/qa.json; the reports users send about anything; and the
 * quiz's statements, asked in seed order. Each server's store has its own board.
 */
public final class QaApi {

    /** The app's page size of the question and answer lists. */
    static final int PAGE = 15;
    /** Code of a question that isn't there (msr_failed_601). */
    static final int NOT_EXIST = 601;
    /** Report types the board's own records are reported under. */
    static final int REPORT_QUESTION = 4;
    static final int REPORT_ANSWER = 5;
    private static final String PICTURES = "qa/image/";

    /** An answer: id, author, text, picture name under qa/image/ ("" for none), epoch seconds. */
    public record Answer(int id, String account, String desc, String image, long time) {}

    /** A question; answers oldest first, likes the accounts that like it. */
    public static final class Question {
        public final int id;
        public final String account;
        public final String desc;
        public final String image;
        public final long time;
        public final List<Answer> answers = new ArrayList<>();
        public final Set<String> likes = new LinkedHashSet<>();

        Question(int id, String account, String desc, String image, long time) {
            this.id = id;
            this.account = account;
            this.desc = desc;
            this.image = image;
            this.time = time;
        }
    }

    /** A report: who sent it, the type of thing reported, its id and the description. */
    public record Report(String account, int type, int objectId, String description) {}

    /** A quiz statement: id (its place, from 1), text, 1 if true else 0, the explanation. */
    private record Statement(int id, String content, int answer, String comment) {}

    /** The board of one store. */
    private static final class Board {
        final List<Question> questions = new ArrayList<>(); // oldest first
        final List<Report> reports = new ArrayList<>();
        final List<Statement> quiz = new ArrayList<>();
        final Pictures pictures = new Pictures(PICTURES);
        int lastAnswerId;
    }

    private static final Map<Store, Board> DATA = new WeakHashMap<>();

    private QaApi() {
    }

    /** Loads qa.json for the server's store and adds the routes. */
    static void register(ApiServer server) {
        Board board = seed(server.store());
        synchronized (DATA) {
            DATA.put(server.store(), board);
        }
        server.route("GET", "api/qa", "list_all", QaApi::listAll);
        server.route("GET", "api/qa", "list_asked", QaApi::listAsked);
        server.route("GET", "api/qa", "list_answered", QaApi::listAnswered);
        server.route("GET", "api/qa", "list_answers", QaApi::listAnswers);
        server.route("POST", "api/qa", "ask", QaApi::ask);
        server.route("POST", "api/qa", "answer", QaApi::answer);
        server.route("POST", "api/report", "submit", QaApi::report);
        server.route("GET", "api/quiz", "next", QaApi::nextStatement);
        server.plainRoute("GET", PICTURES + "*", req -> board(req.store).pictures.serve(req));
    }

    private static Board seed(Store store) {
        try (InputStream in = QaApi.class.getResourceAsStream("qa.json")) {
            if (in == null) {
                throw new IllegalStateException("stubs/api/qa.json is not on the class path");
            }
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Board board = new Board();
            long now = System.currentTimeMillis() / 1000;
            JSONArray questions = seed.getJSONArray("questions");
            for (int i = 0; i < questions.length(); i++) {
                JSONObject q = questions.getJSONObject(i);
                Question question = addQuestion(board, known(store, q.getString("account")),
                        q.getString("desc"), "", now - q.optLong("seconds_ago"));
                JSONArray likes = q.optJSONArray("likes");
                for (int j = 0; likes != null && j < likes.length(); j++) {
                    question.likes.add(known(store, likes.getString(j)));
                }
                JSONArray answers = q.optJSONArray("answers");
                for (int j = 0; answers != null && j < answers.length(); j++) {
                    JSONObject a = answers.getJSONObject(j);
                    addAnswer(board, question, known(store, a.getString("account")), a.getString("desc"), "",
                            now - a.optLong("seconds_ago"));
                }
            }
            JSONArray quiz = seed.getJSONArray("quiz");
            for (int i = 0; i < quiz.length(); i++) {
                JSONObject s = quiz.getJSONObject(i);
                board.quiz.add(new Statement(i + 1, s.getString("content"), s.getInt("answer") == 1 ? 1 : 0,
                        s.optString("comment")));
            }
            return board;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad qa.json", e);
        }
    }

    private static String known(Store store, String account) {
        if (store.user(account) == null) {
            throw new IllegalStateException("qa.json: unknown user " + account);
        }
        return account;
    }

    private static Board board(Store store) {
        synchronized (DATA) {
            Board board = DATA.get(store);
            if (board == null) {
                throw new IllegalStateException("QaApi is not registered for this store");
            }
            return board;
        }
    }

    private static Question addQuestion(Board board, String account, String desc, String image, long time) {
        Question question = new Question(board.questions.size() + 1, account, desc, image, time);
        board.questions.add(question);
        return question;
    }

    private static Answer addAnswer(Board board, Question question, String account, String desc, String image,
                                    long time) {
        Answer answer = new Answer(++board.lastAnswerId, account, desc, image, time);
        question.answers.add(answer);
        return answer;
    }

    /** A question asked by account now, as if through the app; returns its id. */
    public static int ask(Store store, String account, String desc) {
        Board board = board(store);
        synchronized (board) {
            return addQuestion(board, account, desc, "", System.currentTimeMillis() / 1000).id;
        }
    }

    /** The question of this id (the live object), or null. */
    public static Question question(Store store, int id) {
        Board board = board(store);
        synchronized (board) {
            return find(board, id);
        }
    }

    /** The reports received, oldest first (a copy). */
    public static List<Report> reports(Store store) {
        Board board = board(store);
        synchronized (board) {
            return new ArrayList<>(board.reports);
        }
    }

    /** The bytes of a picture sent with a question or answer, by its name; null if there is none. */
    public static byte[] pictureBytes(Store store, String image) {
        return board(store).pictures.bytes(image);
    }

    private static Question find(Board board, int id) {
        for (Question question : board.questions) {
            if (question.id == id) {
                return question;
            }
        }
        return null;
    }

    /** offset, limit, logged in: every question, newest first → [question]. */
    static Object listAll(ApiRequest req) throws ApiException, JSONException {
        return page(req, null);
    }

    /** offset, limit, logged in: the caller's questions, newest first → [question]. */
    static Object listAsked(ApiRequest req) throws ApiException, JSONException {
        String me = req.user().optString("account");
        return page(req, q -> q.account.equals(me));
    }

    /** offset, limit, logged in: the questions the caller answered, newest first → [question]. */
    static Object listAnswered(ApiRequest req) throws ApiException, JSONException {
        String me = req.user().optString("account");
        return page(req, q -> q.answers.stream().anyMatch(a -> a.account().equals(me)));
    }

    private static JSONArray page(ApiRequest req, java.util.function.Predicate<Question> filter)
            throws ApiException, JSONException {
        String me = req.user().optString("account");
        int offset = req.intParam("offset", 0);
        int limit = req.intParam("limit", PAGE);
        Board board = board(req.store);
        synchronized (board) {
            JSONArray page = new JSONArray();
            int skipped = 0;
            for (int i = board.questions.size() - 1; i >= 0 && page.length() < limit; i--) {
                Question question = board.questions.get(i);
                if (filter != null && !filter.test(question)) {
                    continue;
                }
                if (skipped++ >= offset) {
                    page.put(json(req, question, me));
                }
            }
            return page;
        }
    }

    /**
     * id (code 601 when no question has it), offset, limit, logged in: the question and a page of
     * its answers, newest first → {question, answers: [answer]}.
     */
    static Object listAnswers(ApiRequest req) throws ApiException, JSONException {
        String me = req.user().optString("account");
        int id = req.intParam("id", 0);
        int offset = req.intParam("offset", 0);
        int limit = req.intParam("limit", PAGE);
        Board board = board(req.store);
        synchronized (board) {
            Question question = find(board, id);
            if (question == null) {
                throw new ApiException(NOT_EXIST);
            }
            JSONArray answers = new JSONArray();
            for (int i = question.answers.size() - 1 - offset; i >= 0 && answers.length() < limit; i--) {
                answers.put(json(req, question.answers.get(i)));
            }
            return new JSONObject().put("question", json(req, question, me)).put("answers", answers);
        }
    }

    /** Multipart, logged in: desc (code 103 when empty), file image (optional) → {id, image}. */
    static Object ask(ApiRequest req) throws ApiException, JSONException {
        String me = req.user().optString("account");
        String desc = req.require("desc");
        Board board = board(req.store);
        synchronized (board) {
            String image = savePicture(board, req.files.get("image"));
            Question question = addQuestion(board, me, desc, image, System.currentTimeMillis() / 1000);
            return new JSONObject().put("id", question.id).put("image", image);
        }
    }

    /**
     * Multipart, logged in: id (the question; code 601 when no question has it), desc (may be
     * empty with a picture; code 103 when both are missing), file image (optional) → {id, image}.
     * Stores a notice for the asker.
     */
    static Object answer(ApiRequest req) throws ApiException, JSONException {
        String me = req.user().optString("account");
        int id = req.intParam("id", 0);
        String desc = req.param("desc");
        ApiRequest.Upload upload = req.files.get("image");
        boolean hasPicture = upload != null && upload.bytes().length > 0;
        if (desc == null && !hasPicture) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
        Board board = board(req.store);
        synchronized (board) {
            Question question = find(board, id);
            if (question == null) {
                throw new ApiException(NOT_EXIST);
            }
            String image = savePicture(board, upload);
            Answer answer = addAnswer(board, question, me, desc == null ? "" : desc, image,
                    System.currentTimeMillis() / 1000);
            AppApi.addNotice(req.store, question.account, me, AppApi.NOTICE_ANSWER,
                    json(req, answer).put("question", json(req, question, question.account)));
            return new JSONObject().put("id", answer.id()).put("image", image);
        }
    }

    /**
     * Logged in: type, object_id (a question for type 4, an answer for type 5, else anything the
     * app reports; code 601 when the board has no such question or answer), description → "".
     */
    static Object report(ApiRequest req) throws ApiException {
        String me = req.user().optString("account");
        int type = req.intParam("type", -1);
        int objectId = req.intParam("object_id", -1);
        if (type < 0 || objectId < 0) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
        Board board = board(req.store);
        synchronized (board) {
            boolean exists = switch (type) {
                case REPORT_QUESTION -> find(board, objectId) != null;
                case REPORT_ANSWER -> board.questions.stream()
                        .anyMatch(q -> q.answers.stream().anyMatch(a -> a.id() == objectId));
                default -> true;
            };
            if (!exists) {
                throw new ApiException(NOT_EXIST);
            }
            String description = req.params.get("description");
            board.reports.add(new Report(me, type, objectId, description == null ? "" : description));
            return "";
        }
    }

    /**
     * last_id (the statement answered last, 0 or absent before the first): the next statement →
     * {id, content, answer (1 = true, 0 = false), comment}, or {end: true} after the last one.
     */
    static Object nextStatement(ApiRequest req) throws ApiException, JSONException {
        int lastId = req.intParam("last_id", 0);
        Board board = board(req.store);
        synchronized (board) {
            for (Statement s : board.quiz) {
                if (s.id() > lastId) {
                    return new JSONObject().put("id", s.id()).put("content", s.content())
                            .put("answer", s.answer()).put("comment", s.comment());
                }
            }
            return new JSONObject().put("end", true);
        }
    }

    /** Keeps an uploaded picture; its name under the server ("qa/image/N.ext"), "" for none. */
    private static String savePicture(Board board, ApiRequest.Upload upload) {
        String name = board.pictures.add(upload);
        return name.isEmpty() ? "" : PICTURES + name;
    }

    private static JSONObject json(ApiRequest req, Question question, String me) throws JSONException {
        return new JSONObject().put("id", question.id).put("desc", question.desc).put("image", question.image)
                .put("time", question.time).put("user", user(req, question.account))
                .put("answer_count", question.answers.size()).put("like_count", question.likes.size())
                .put("liked", question.likes.contains(me));
    }

    private static JSONObject json(ApiRequest req, Answer answer) throws JSONException {
        return new JSONObject().put("id", answer.id()).put("desc", answer.desc()).put("image", answer.image())
                .put("time", answer.time()).put("user", user(req, answer.account()));
    }

    private static JSONObject user(ApiRequest req, String account) throws JSONException {
        JSONObject user = req.store.user(account);
        return user == null ? new JSONObject().put("account", account) : UserApi.publicFields(user);
    }

}
