/*
 * Looks up seeded forums and threads by id, searching each book's forums (and each forum's
 * threads) in order. It returns the first match from those lists itself, or null when nothing
 * matches; callers that read a field of the result then fail with an exception.
 */
package com.talvolor.usedbooks.forum;

import stubserver.Seed;
import stubserver.StubServer;

/** Reads the stub server's forums, as the tests check them. */
final class ForumServer {
    private ForumServer() {
    }

    static Seed.Forum forum(StubServer server, String forumId) {
        for (Seed.ForumBook b : server.state().seed.forumBooks) {
            for (Seed.Forum f : b.forums) {
                if (f.forumId.equals(forumId)) {
                    return f;
                }
            }
        }
        return null;
    }

    static Seed.ForumThread thread(StubServer server, String threadId) {
        for (Seed.ForumBook b : server.state().seed.forumBooks) {
            for (Seed.Forum f : b.forums) {
                for (Seed.ForumThread t : f.threads) {
                    if (t.threadId.equals(threadId)) {
                        return t;
                    }
                }
            }
        }
        return null;
    }
}
