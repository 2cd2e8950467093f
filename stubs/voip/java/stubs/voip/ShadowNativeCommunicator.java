// Stand-in for the VoIP engine (native library communicatorjni) behind NativeCommunicator: a plain simulated engine on VoiceServer.
package stubs.voip;

import android.os.Handler;
import android.os.Looper;

import com.zalralix.softphone.internal.NativeCommunicator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Implements NativeCommunicator's native methods. Registration and calls go through
 * {@link VoiceServer}; what the engine reports comes back through the library's jni_ callbacks on
 * the main looper. Captured audio and camera frames go to the other end of the call, and what
 * the other end sends is played into the library's receive buffers.
 */
@Implements(value = NativeCommunicator.class, isInAndroidSdk = false)
public class ShadowNativeCommunicator {

    private static final AtomicLong handles = new AtomicLong();
    private static final Map<Long, Engine> engines = new ConcurrentHashMap<>();
    private static final Map<Long, Leg> legs = new ConcurrentHashMap<>();

    @RealObject
    private NativeCommunicator real;

    /** The library isn't loaded: this engine stands in for it. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected long create(byte[] rawAudio, int rawAudioLength, byte[] rawImage, int rawImageLength,
            String dbPath, String[] videoCodecMimeTypes, int logLevel) {
        long handle = handles.incrementAndGet();
        engines.put(handle, new Engine(real, rawAudio, rawImage));
        return handle;
    }

    /** The library has already torn its calls down; the engine leaves the service. */
    @Implementation
    protected static void stop(long handle) {
        VoiceServer.get().unregister(engines.get(handle));
    }

    @Implementation
    protected static void delete(long handle) {
        engines.remove(handle);
    }

    /** The address is the first argument and the password the third (AndroidCommunicator.login). */
    @Implementation
    protected static void registerUser(long handle, String aor, String userName, String password,
            String deviceId, String userAgent, String displayName, String[] proxy) {
        Engine engine = engines.get(handle);
        engine.displayName = displayName;
        boolean registered = VoiceServer.get().register(engine, aor, password);
        VoiceServer.get().reply(registered ? () -> engine.invoke("jni_onRegistrationSuccess", aor)
                : () -> engine.invoke("jni_onRegistrationError", aor, 403, "Invalid password provided"));
    }

    @Implementation
    protected static void unregisterUser(long handle) {
        VoiceServer.get().unregister(engines.get(handle));
    }

    @Implementation
    protected static void reregisterUser(long handle) {
        Engine engine = engines.get(handle);
        VoiceServer.get().reply(() -> engine.invoke("jni_onRegistrationSuccess", engine.aor));
    }

    @Implementation
    protected static long placeCall(long handle, String uri, int callType, String callId,
            boolean shouldAutoAnswer, byte[] token) {
        Engine engine = engines.get(handle);
        long call = engine.newLeg();
        engine.post("jni_onCallPlaced", call);
        legs.get(call).call = VoiceServer.get().dial(engine, uri, callType);
        return call;
    }

    @Implementation
    protected static void setVideoPlaybackBuffer(long handle, byte[] buffer, int length) {
        engines.get(handle).rawImage = buffer;
    }

    @Implementation
    protected static void handRawAudio(long handle, byte[] buffer, int length, long timestamp) {
        engines.get(handle).sendAudio(buffer, length);
    }

    @Implementation
    protected static void handRawImage(long handle, byte[] buffer, int length, long timestamp, int width,
            int height) {
        engines.get(handle).sendVideo(buffer, length, width, height);
    }

    @Implementation
    protected static int Call_getAudioSampleRate(long handle, long call) {
        return 16000;
    }

    @Implementation
    protected static void Call_playIncomingAudio(long handle, long call, int sampleRate, boolean stretch) {
        legs.get(call).playsAudio = true;
    }

    @Implementation
    protected static void Call_playIncomingVideo(long handle, long call) {
        legs.get(call).playsVideo = true;
    }

    @Implementation
    protected static void Call_stopIncomingAudio(long handle, long call) {
        legs.get(call).playsAudio = false;
    }

    @Implementation
    protected static void Call_stopIncomingVideo(long handle, long call) {
        legs.get(call).playsVideo = false;
    }

    @Implementation
    protected static String Call_getFromDisplayName(long call) {
        return legs.get(call).call.caller.displayName;
    }

    @Implementation
    protected static String Call_getFromUser(long call) {
        String aor = legs.get(call).call.caller.aor;
        return aor.substring(0, aor.indexOf('@'));
    }

    @Implementation
    protected static String Call_getFromURI(long call) {
        return legs.get(call).call.caller.aor;
    }

    @Implementation
    protected static String Call_getCallIdentifier(long call) {
        return legs.get(call).call.id;
    }

    @Implementation
    protected static void Call_sendRinging(long call) {
        VoiceServer.Call c = legs.get(call).call;
        c.caller.ringing(c);
    }

    @Implementation
    protected static void Call_acceptCall(long call) {
        legs.get(call).engine.answer();
    }

    /** Reason 1 is BUSY, 0 REJECT (CallWrapper.RejectReason). */
    @Implementation
    protected static void Call_rejectCall(long call, int reason) {
        Leg leg = legs.get(call);
        VoiceServer.get().end(leg.call, leg.engine, reason == 1 ? VoiceServer.REMOTEBUSY : VoiceServer.REJECTED);
    }

    @Implementation
    protected static void Call_terminateCall(long call) {
        Leg leg = legs.get(call);
        VoiceServer.get().end(leg.call, leg.engine,
                leg.call.state == VoiceServer.Call.ANSWERED ? VoiceServer.LOCALBYE : VoiceServer.LOCALCANCEL);
    }

    @Implementation
    protected static void Call_changeCallType(long call, int callType) {
        legs.get(call).engine.requestType(callType);
    }

    @Implementation
    protected static void Call_acceptCallTypeChange(long call) {
        legs.get(call).engine.answerTypeRequest(true);
    }

    @Implementation
    protected static void Call_rejectCallTypeChange(long call) {
        legs.get(call).engine.answerTypeRequest(false);
    }

    @Implementation
    protected static void Call_setCallHeld(long call, boolean isHeld) {
        legs.get(call).engine.held = isHeld;
    }

    @Implementation
    protected static boolean Call_getCallHeld(long call) {
        return legs.get(call).engine.held;
    }

    /** Rings the added user's device through the voice service; answered, that user is in the call. */
    @Implementation
    protected static void Call_addUser(long call, String uri, String callId) {
        VoiceServer.get().add(legs.get(call).call, uri);
    }

    @Implementation
    protected static void Call_sendDtmf(long call, char digit) {
        legs.get(call).call.dtmf.append(digit);
    }

    @Implementation
    protected static void Call_muteInboundAudio(long call) {
        legs.get(call).inboundMuted = true;
    }

    @Implementation
    protected static void Call_unmuteInboundAudio(long call) {
        legs.get(call).inboundMuted = false;
    }

    @Implementation
    protected static void Call_muteOutboundAudio(long call) {
        legs.get(call).set(Leg.AUDIO_MUTED, true);
    }

    @Implementation
    protected static void Call_unmuteOutboundAudio(long call) {
        legs.get(call).set(Leg.AUDIO_MUTED, false);
    }

    @Implementation
    protected static void Call_muteOutboundVideo(long call) {
        legs.get(call).set(Leg.VIDEO_MUTED, true);
    }

    @Implementation
    protected static void Call_unmuteOutboundVideo(long call) {
        legs.get(call).set(Leg.VIDEO_MUTED, false);
    }

    @Implementation
    protected static void Call_sendOutgoingAudio(long call, boolean send) {
        legs.get(call).set(Leg.AUDIO_SENT, send);
    }

    @Implementation
    protected static void Call_sendOutgoingVideo(long call, boolean send) {
        legs.get(call).set(Leg.VIDEO_SENT, send);
    }

    @Implementation
    protected static int Call_getCallType(long call) {
        return legs.get(call).call.type;
    }

    @Implementation
    protected static void Call_deleteCall(long call) {
        legs.remove(call);
    }

    /** Whether the app's current call sends its microphone to the other end. */
    public static boolean sendsAudio() {
        Engine engine = active();
        return engine != null && engine.sendsAudio;
    }

    /** Whether the app's current call plays what the other end says. */
    public static boolean playsAudio() {
        Engine engine = active();
        return engine != null && engine.leg.playsAudio && !engine.leg.inboundMuted;
    }

    private static Engine active() {
        for (Engine engine : engines.values()) {
            if (engine.call != null) {
                return engine;
            }
        }
        return null;
    }

    /** One call as this engine sees it, known to the library by its handle. */
    private static final class Leg {
        static final int AUDIO_SENT = 0, AUDIO_MUTED = 1, VIDEO_SENT = 2, VIDEO_MUTED = 3;

        final Engine engine;
        volatile VoiceServer.Call call;
        volatile boolean playsAudio, playsVideo, inboundMuted;
        final boolean[] flags = new boolean[4];

        Leg(Engine engine) {
            this.engine = engine;
        }

        void set(int flag, boolean value) {
            flags[flag] = value;
            engine.sendsAudio = flags[AUDIO_SENT] && !flags[AUDIO_MUTED];
            engine.sendsVideo = flags[VIDEO_SENT] && !flags[VIDEO_MUTED];
        }
    }

    /** The engine of one NativeCommunicator: an endpoint of the voice service. */
    private static final class Engine extends VoiceServer.Endpoint {
        final NativeCommunicator communicator;
        final byte[] rawAudio;
        byte[] rawImage;
        long handle;
        Leg leg;
        int width, height;

        Engine(NativeCommunicator communicator, byte[] rawAudio, byte[] rawImage) {
            this.communicator = communicator;
            this.rawAudio = rawAudio;
            this.rawImage = rawImage;
        }

        long newLeg() {
            handle = handles.incrementAndGet();
            leg = new Leg(this);
            leg.set(Leg.AUDIO_SENT, false);
            legs.put(handle, leg);
            return handle;
        }

        /** Calls one of the library's jni_ callbacks on the main looper, as the engine thread would. */
        void post(String callback, Object... args) {
            new Handler(Looper.getMainLooper()).post(() -> invoke(callback, args));
        }

        void invoke(String callback, Object... args) {
            for (Method method : NativeCommunicator.class.getDeclaredMethods()) {
                if (method.getName().equals(callback)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(communicator, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                    return;
                }
            }
        }

        /** A call while this engine is in another comes on a leg of its own, for the library to turn down. */
        @Override
        void incoming(VoiceServer.Call call) {
            if (this.call != call) {
                long other = handles.incrementAndGet();
                legs.put(other, new Leg(this));
                legs.get(other).call = call;
                post("jni_onIncomingCall", other);
                return;
            }
            newLeg();
            leg.call = call;
            post("jni_onIncomingCall", handle);
        }

        @Override
        void ringing(VoiceServer.Call call) {
            post("jni_onRemoteRinging", handle);
        }

        @Override
        void answered(VoiceServer.Call call) {
            post("jni_onCallAnswered", handle);
        }

        @Override
        void ended(VoiceServer.Call call, int reason) {
            post("jni_onCallTerminated", handleOf(call), reason);
        }

        /** The handle of this engine's leg of the call; the newest one while the call isn't on it yet. */
        long handleOf(VoiceServer.Call call) {
            for (Map.Entry<Long, Leg> entry : legs.entrySet()) {
                if (entry.getValue().engine == this && entry.getValue().call == call) {
                    return entry.getKey();
                }
            }
            return handle;
        }

        @Override
        void typeRequested(VoiceServer.Call call, int type) {
            post("jni_onCallTypeChangeRequested", handle, type);
        }

        @Override
        void typeChanged(VoiceServer.Call call, int type) {
            post("jni_onCallTypeChanged", handle, type);
        }

        @Override
        void typeChangeFailed(VoiceServer.Call call) {
            post("jni_onCallTypeChangeFailed", handle);
        }

        /** Plays the other end's audio into the receive buffer. */
        @Override
        void audio(byte[] data, int length) {
            if (leg.playsAudio && !leg.inboundMuted) {
                byte[] copy = java.util.Arrays.copyOf(data, Math.min(length, rawAudio.length));
                new Handler(Looper.getMainLooper()).post(() -> {
                    System.arraycopy(copy, 0, rawAudio, 0, copy.length);
                    invoke("jni_onRemoteRawAudio", copy.length);
                });
            }
        }

        /** Announces a new frame size first; the library may hand over a larger buffer then. */
        @Override
        void video(byte[] data, int length, int width, int height) {
            if (!leg.playsVideo) {
                return;
            }
            if (width != this.width || height != this.height) {
                this.width = width;
                this.height = height;
                post("jni_onRemoteRawImageSize", width, height);
            }
            byte[] copy = java.util.Arrays.copyOf(data, length);
            new Handler(Looper.getMainLooper()).post(() -> {
                System.arraycopy(copy, 0, rawImage, 0, Math.min(copy.length, rawImage.length));
                invoke("jni_onRemoteRawImage", copy.length);
            });
        }
    }
}
