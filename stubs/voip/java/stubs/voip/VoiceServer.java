// Stand-in for the voice/video service behind the VoIP engine: registrations and calls between endpoints, in memory.
package stubs.voip;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The service the engine registers with and places calls through. An endpoint is either the
 * app's engine ({@link ShadowNativeCommunicator}) or a {@link Phone}, the device of another user
 * that a test plays. Events reach the app's engine on the main looper, as the engine's own thread
 * would hand them over; a new call reaches its callee after a network delay.
 */
public final class VoiceServer {

    /** Call type numbers as the engine's interface has them. */
    public static final int VOICE = 0, VIDEO = 1;

    /** End reasons, as the engine's interface numbers them. */
    static final int LOCALBYE = 4, REMOTEBYE = 5, LOCALCANCEL = 6, REMOTECANCEL = 7, REJECTED = 8,
            REMOTEBUSY = 11, REMOTEREJECTED = 12, UNAVAILABLE = 13;

    private static VoiceServer current = new VoiceServer();

    private final Map<String, Endpoint> registered = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final AtomicInteger callIds = new AtomicInteger();
    final Handler main = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService network = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "voice-network");
        thread.setDaemon(true);
        return thread;
    });

    /** A new, empty service; the engine uses it from now on. */
    public static VoiceServer start() {
        current = new VoiceServer();
        return current;
    }

    static VoiceServer get() {
        return current;
    }

    /**
     * Registers an address. The first registration of an address sets its password; a later one
     * must give the same.
     */
    synchronized boolean register(Endpoint endpoint, String aor, String password) {
        if (password == null || password.isEmpty()
                || !password.equals(passwords.getOrDefault(aor, password))) {
            return false;
        }
        passwords.put(aor, password);
        endpoint.aor = aor;
        registered.put(aor, endpoint);
        return true;
    }

    synchronized void unregister(Endpoint endpoint) {
        registered.values().remove(endpoint);
    }

    /** The device of another user, registered at this address. */
    public Phone phone(String aor, String password, String displayName) {
        Phone phone = new Phone(displayName);
        if (!register(phone, aor, password)) {
            throw new IllegalStateException("registration refused: " + aor);
        }
        return phone;
    }

    /** How long a new call takes to reach the callee (on the main looper's clock). */
    public static final long NETWORK_DELAY_MS = 100;

    /** Runs the answer to a registration on the main looper after a round trip (real time). */
    void reply(Runnable answer) {
        network.schedule(() -> main.post(answer), 200, TimeUnit.MILLISECONDS);
    }

    /**
     * Routes a new call: it reaches the callee's device a moment later (a device already in a call
     * turns it down as busy itself), or the caller hears that the callee is unavailable.
     */
    synchronized Call dial(Endpoint caller, String to, int type) {
        Call call = new Call(caller, registered.get(to), type, "call-" + callIds.incrementAndGet());
        caller.call = call;
        if (call.callee == null) {
            end(call, caller, UNAVAILABLE);
        } else {
            if (call.callee.call == null) {
                call.callee.call = call;
            }
            main.postDelayed(() -> {
                if (call.state != Call.ENDED) {
                    call.callee.incoming(call);
                }
            }, NETWORK_DELAY_MS);
        }
        return call;
    }

    /** Rings a device for a call in progress; once answered, its user is in the call. */
    synchronized void add(Call call, String to) {
        Endpoint added = registered.get(to);
        if (added != null && added.call == null && call.state == Call.ANSWERED) {
            added.call = call;
            call.added.add(added);
            main.postDelayed(() -> added.ringing(call), NETWORK_DELAY_MS);
        }
    }

    /**
     * Ends the call and tells the endpoint why; the other end is told the matching reason, and
     * the added users that the call is over. An added user who hangs up only leaves the call.
     */
    void end(Call call, Endpoint by, int reason) {
        if (call.state == Call.ENDED) {
            return;
        }
        if (call.added.remove(by)) {
            call.joined.remove(by);
            by.call = null;
            by.ended(call, reason);
            return;
        }
        boolean answered = call.state == Call.ANSWERED;
        call.state = Call.ENDED;
        if (by.call == call) {
            by.call = null;
        }
        by.ended(call, reason);
        Endpoint other = call.other(by);
        if (other != null && other.call == call) {
            other.call = null;
            int theirs = reason == LOCALBYE || reason == LOCALCANCEL ? (answered ? REMOTEBYE : REMOTECANCEL)
                    : reason == REJECTED ? REMOTEREJECTED : reason == REMOTEBUSY ? REMOTEBUSY : REMOTEBYE;
            other.ended(call, theirs);
        }
        for (Endpoint added : call.added) {
            added.call = null;
            added.ended(call, REMOTEBYE);
        }
    }

    /** A call between two endpoints and the state each end has set on it. */
    public static final class Call {
        static final int RINGING = 0, ANSWERED = 1, ENDED = 2;

        final Endpoint caller, callee;
        final String id;
        volatile int type, state = RINGING;
        int requestedType = -1;
        final StringBuilder dtmf = new StringBuilder();
        /** The users added to the call, rung or in it, and those of them who answered. */
        final List<Endpoint> added = new CopyOnWriteArrayList<>(), joined = new CopyOnWriteArrayList<>();

        Call(Endpoint caller, Endpoint callee, int type, String id) {
            this.caller = caller;
            this.callee = callee;
            this.type = type;
            this.id = id;
        }

        Endpoint other(Endpoint one) {
            return one == caller ? callee : caller;
        }

        /** Those in the call who hear one: the other end and the added users who answered. */
        List<Endpoint> others(Endpoint one) {
            List<Endpoint> others = new ArrayList<>(joined);
            others.add(caller);
            others.add(callee);
            others.remove(one);
            return others;
        }

        public int type() {
            return type;
        }
    }

    /** One end of calls: what it sends and what the service tells it. */
    abstract static class Endpoint {
        String aor;
        String displayName;
        volatile Call call;
        /** What this end sends into its call: audio and video on, not muted, not held. */
        volatile boolean sendsAudio = true, sendsVideo = true, held;

        abstract void incoming(Call call);

        abstract void ringing(Call call);

        abstract void answered(Call call);

        abstract void ended(Call call, int reason);

        abstract void typeRequested(Call call, int type);

        abstract void typeChanged(Call call, int type);

        abstract void typeChangeFailed(Call call);

        abstract void audio(byte[] data, int length);

        abstract void video(byte[] data, int length, int width, int height);

        /** Hands captured audio to the others in the call when this end sends it. */
        void sendAudio(byte[] data, int length) {
            Call c = call;
            if (c != null && c.state == Call.ANSWERED && sendsAudio && !held) {
                for (Endpoint other : c.others(this)) {
                    other.audio(data, length);
                }
            }
        }

        void sendVideo(byte[] data, int length, int width, int height) {
            Call c = call;
            if (c != null && c.state == Call.ANSWERED && c.type == VIDEO && sendsVideo && !held) {
                c.other(this).video(data, length, width, height);
            }
        }

        void answer() {
            Call c = call;
            if (c != null && c.callee == this && c.state == Call.RINGING) {
                c.state = Call.ANSWERED;
                c.caller.answered(c);
                answered(c);
            } else if (c != null && c.added.contains(this) && !c.joined.contains(this)) {
                c.joined.add(this);
                answered(c);
            }
        }

        void requestType(int type) {
            Call c = call;
            if (c != null && c.state == Call.ANSWERED && c.type != type) {
                c.requestedType = type;
                c.other(this).typeRequested(c, type);
            }
        }

        /** Answers the other end's request to change the call type. */
        void answerTypeRequest(boolean accept) {
            Call c = call;
            if (c == null || c.requestedType < 0) {
                return;
            }
            if (accept) {
                c.type = c.requestedType;
                c.caller.typeChanged(c, c.type);
                c.callee.typeChanged(c, c.type);
            } else {
                c.other(this).typeChangeFailed(c);
            }
            c.requestedType = -1;
        }
    }

    /** The device of another user, driven by the test. */
    public final class Phone extends Endpoint {
        private volatile boolean ringing;
        private volatile int pendingType = -1;
        private final AtomicInteger audioBytes = new AtomicInteger(), videoFrames = new AtomicInteger();
        private volatile int lastEnd = -1;

        Phone(String displayName) {
            this.displayName = displayName;
        }

        /** Calls an address. */
        public void call(String to, int type) {
            dial(this, to, type);
        }

        public void answer() {
            super.answer();
        }

        /** Declines a call that rings here. */
        public void reject() {
            Call c = call;
            if (c != null && c.callee == this && c.state == Call.RINGING) {
                end(c, this, REJECTED);
            }
        }

        public void hangUp() {
            Call c = call;
            if (c != null) {
                end(c, this, c.state == Call.ANSWERED ? LOCALBYE : LOCALCANCEL);
            }
        }

        /** Accepts or declines the other end's request to change the call type. */
        public void answerTypeChange(boolean accept) {
            answerTypeRequest(accept);
        }

        /** Sends a video frame of this size (RGB565) to the other end. */
        public void sendFrame(int width, int height) {
            sendVideo(new byte[width * height * 2], width * height * 2, width, height);
        }

        /** Whether a call rings here, or the other end rings for this one's call. */
        public boolean isRinging() {
            return ringing;
        }

        public boolean inCall() {
            Call c = call;
            return c != null && c.state == Call.ANSWERED && (!c.added.contains(this) || c.joined.contains(this));
        }

        /** The call this phone is in, or null. */
        public Call currentCall() {
            return call;
        }

        /** The type the other end asked to change to, or -1. */
        public int requestedType() {
            return pendingType;
        }

        /** Bytes of the other end's audio heard so far. */
        public int audioHeard() {
            return audioBytes.get();
        }

        public int videoFramesSeen() {
            return videoFrames.get();
        }

        /** How the last call ended here (the engine's reason number), or -1. */
        public int lastEnd() {
            return lastEnd;
        }

        /** A call while this phone is in another is turned down as busy. */
        @Override
        void incoming(Call call) {
            if (this.call != call) {
                end(call, this, REMOTEBUSY);
                return;
            }
            ringing = true;
            call.caller.ringing(call);
        }

        @Override
        void ringing(Call call) {
            ringing = true;
        }

        @Override
        void answered(Call call) {
            ringing = false;
        }

        @Override
        void ended(Call call, int reason) {
            ringing = false;
            lastEnd = reason;
        }

        @Override
        void typeRequested(Call call, int type) {
            pendingType = type;
        }

        @Override
        void typeChanged(Call call, int type) {
            pendingType = -1;
        }

        @Override
        void typeChangeFailed(Call call) {
        }

        @Override
        void audio(byte[] data, int length) {
            audioBytes.addAndGet(length);
        }

        @Override
        void video(byte[] data, int length, int width, int height) {
            videoFrames.incrementAndGet();
        }
    }
}
