package com.lantevik.mianliao.net;

/**
 * The API requests: each is a path under the server URL, an action and the HTTP method.
 * ApiClient sends path?action=..., with the parameters in the query (GET) or the body (POST).
 */
public enum ApiUrls {
    LOGIN("api/user", "login", true),
    REGISTER("api/user", "register", true),
    RESET_PASSWORD("api/user", "reset_password", true),
    CHECK_USERNAME("api/user", "check_username", false),
    UPDATE_CONTACT_PRIVACY("api/user", "update_contact_privacy", true),
    GET_PROFILE("api/user", "get_profile", false),
    GET_FACE_INFO("api/user", "get_face_info", false),
    ID_VERIFY("api/user", "id_verify", true),
    UPDATE_REMARK("api/user", "update_remark", true),
    NICK_SEARCH("api/user", "nick_search", false),
    FRIEND_RECOMMEND("api/user", "friend_recommend", false),
    PERSON_AROUND("api/user", "person_around", false),
    REPORT_LOCATION("api/user", "report_location", true),
    SEARCH_SCHOOLS("api/school", "search", false),
    LIST_DEPARTMENTS("api/school", "list_departments", false),
    SEMESTER_INFO("api/course", "semester_info", false),
    SEMESTER_COURSES("api/course", "semester_courses", false),
    COURSE_SEARCH_NAMES("api/course", "search_names", false),
    COURSE_SEARCH("api/course", "search", false),
    COURSE_JOIN("api/course", "join", true),
    COURSE_LEAVE("api/course", "leave", true),
    COURSE_INFO("api/course", "get", false),
    COURSE_SAVE("api/course", "save", true),
    COURSE_RATE("api/course", "rate", true),
    COURSE_SCORES("api/course", "scores", false),
    FORUM_LIST("api/forum", "list", false),
    FORUM_SUGGESTIONS("api/forum", "suggestions", false),
    FORUM_EVENTS("api/forum", "events", false),
    FORUM_RECOMMEND("api/forum", "recommend", false),
    FORUM_SEARCH("api/forum", "search", false),
    EVENTS_LATEST("api/forum", "events_latest", false),
    EVENTS_ATTENDED("api/forum", "events_attended", false),
    EVENTS_OWNED("api/forum", "events_owned", false),
    EVENT_REGISTER("api/forum", "event_register", true),
    THREAD_ACTORS("api/forum", "thread_actors", false),
    FORUM_THREADS("api/cforum", "list_thread_by_forum", false),
    MY_POSTS("api/cforum", "my_posts", false),
    MY_REPLIES("api/cforum", "my_replies", false),
    LIKE("api/cforum", "thumb_up", true),
    REPLY("api/cforum", "reply", true),
    DELETE("api/cforum", "delete", true),
    STICK_THREAD("api/cforum", "stick", true),
    POST_THREAD("api/cforum", "post", true),
    VOTE("api/cforum", "vote", true),
    FORUM_JOIN("api/forum", "join", true),
    FORUM_QUIT("api/forum", "quit", true),
    FORUM_SAVE("api/forum", "save", true),
    PROMOTION("api/promotion", "current", false),
    CF_NOT_AUTHED("api/promotion", "info", false),
    CF_REPLY_NOT_EXIST("api/promotion", "confirm", true),
    FEEDBACK_LIST("api/feedback", "list", false),
    FEEDBACK_SUBMIT("api/feedback", "submit", true),
    REPORT("api/report", "submit", true),
    JOB_LIST("api/job", "list", false),
    JOB_FILTERS("api/job", "filters", false),
    JOB_LOCATIONS("api/job", "locations", false),
    JOB_APPLY("api/job", "apply", true),
    OFFER_LIST("api/job", "offers", false),
    JOB_DETAIL("api/job", "detail", false),
    JOB_INVITE_REPLY("api/job", "reply_invite", true),
    RESUME_GET("api/resume", "get", false),
    RESUME_ADD("api/resume", "add", true),
    RESUME_UPDATE("api/resume", "update", true),
    POST_BOUNTY_TASK("api/bounty", "post", true),
    BOUNTY_LIST("api/bounty", "list", false),
    BOUNTY_MY_TASKS("api/bounty", "my_tasks", false),
    BOUNTY_DETAILS("api/bounty", "details", false),
    BOUNTY_APPLY("api/bounty", "apply", true),
    BOUNTY_CANCEL("api/bounty", "cancel", true),
    BOUNTY_FINISH("api/bounty", "finish", true),
    BOUNTY_FAVORITE("api/bounty", "favorite", true),
    BOUNTY_RATE("api/bounty", "rate", true),
    BOUNTY_CREDITS("api/bounty", "credits", false),
    BOUNTY_RATINGS("api/bounty", "ratings", false),
    QA_ALL("api/qa", "list_all", false),
    QA_ASKED("api/qa", "list_asked", false),
    QA_ANSWERED("api/qa", "list_answered", false),
    QA_ANSWERS("api/qa", "list_answers", false),
    QUIZ_NEXT("api/quiz", "next", false);

    public final String path;
    public final String action;
    public final boolean post;

    ApiUrls(String path, String action, boolean post) {
        this.path = path;
        this.action = action;
        this.post = post;
    }
}
