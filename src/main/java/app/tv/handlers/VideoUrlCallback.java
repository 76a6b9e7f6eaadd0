/*
 * Turns the stream-URL reply into PlayerActivity state and then chains the next request. Both
 * callbacks do nothing once the activity is finishing. Every error path clears subscriptionChecked
 * and calls showErrorAndExit with a message chosen by status code or connection failure. On
 * success it copies the audio type and resume position and decodes the URL if it is not plain
 * HTTP(S). It then stores the URL and enqueues the movie or episode streaming-videos call, with a
 * TaskCallback wrapping a PlayerUiRunnable of kind 6.
 */
package app.tv.handlers;

import android.util.Base64;
import android.util.Log;

import com.belbezo.apptv.model.StreamingVideoUrlResponse;
import com.belbezo.apptv.ui.PlayerActivity;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util.AppConfig;
import app.tasks.TaskCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the stream video URL response for PlayerActivity: maps error codes
 * to messages, decrypts an encrypted URL and then requests the follow-up
 * content call.
 */
public final class VideoUrlCallback implements Callback {
    public final PlayerActivity activity;

    public VideoUrlCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        PlayerActivity activity = this.activity;
        // A reply arriving after the activity started finishing is dropped, so no error is shown
        // on a closing screen.
        if (activity.isFinishing()) {
            return;
        }
        Log.w("PlayerActivity", "fetch video url failed", error);
        activity.subscriptionChecked = false;
        activity.showErrorAndExit("Erro de conexão.");
    }

    @Override
    public final void onResponse(Call call, Response response) {
        PlayerActivity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        if (!response.isSuccessful() || response.body() == null) {
            // Status codes are checked in a fixed order: 402 and 403 first, then 429, and every
            // other failure, including a 2xx reply with no body, gets the generic message.
            int statusCode = response.code();
            // 402 Payment Required or 403 Forbidden
            if (statusCode == 402 || statusCode == 403) {
                activity.subscriptionChecked = false;
                activity.showErrorAndExit("Conteúdo indisponível.");
                return;
            }
            // 429 Too Many Requests
            if (statusCode == 429) {
                activity.subscriptionChecked = false;
                activity.showErrorAndExit("Limite de telas atingido.");
                return;
            }
            // Generic failure
            activity.subscriptionChecked = false;
            activity.showErrorAndExit("Erro ao carregar vídeo.");
            return;
        }

        StreamingVideoUrlResponse body = (StreamingVideoUrlResponse) response.body();
        int sessionId = body.sessionId;

        StreamingVideoUrlResponse.VideoInfo video = body.video;
        // The audio type is only overwritten when the server sends one.
        if (video != null && video.audioType != null) {
            activity.audioType = video.audioType;
        }
        // Only a positive resume position overwrites the activity's value, so a 0 from the server
        // keeps any position set earlier.
        if (body.resumePosition > 0) {
            activity.resumePosition = body.resumePosition;
        }
        String videoUrl = body.videoUrl;
        // A non-HTTP URL is Base64 of a 16-byte IV followed by AES-CBC ciphertext
        if (videoUrl != null && !videoUrl.isEmpty() && !videoUrl.startsWith("http://") && !videoUrl.startsWith("https://")) {
            // Any exception, such as bad Base64, a bad key or bad padding, is swallowed, and
            // videoUrl keeps the encoded string.
            try {
                byte[] decoded = Base64.decode(videoUrl, 0);
                // More than 16 bytes are needed so that some ciphertext follows the IV. Shorter
                // input leaves videoUrl undecoded.
                if (decoded.length > 16) {
                    byte[] iv = new byte[16];
                    System.arraycopy(decoded, 0, iv, 0, 16);
                    byte[] cipherText = new byte[decoded.length - 16];
                    System.arraycopy(decoded, 16, cipherText, 0, cipherText.length);
                    byte[] key = new byte[32];
                    // Builds a 32-byte AES-256 key by XORing each keyMaterial byte with a keyMask
                    // byte, cycling through the first 8 mask bytes with i & 7.
                    for (int i = 0; i < 32; i++) {
                        key[i] = (byte) (AppConfig.keyMaterial[i] ^ AppConfig.keyMask[i & 7]);
                    }
                    SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
                    IvParameterSpec ivSpec = new IvParameterSpec(iv);
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    // Mode 2 is Cipher.DECRYPT_MODE.
                    cipher.init(2, keySpec, ivSpec);
                    byte[] decrypted = cipher.doFinal(cipherText);
                    String plain = new String(decrypted, StandardCharsets.UTF_8);
                    // The decrypted text is accepted only if it looks like an HTTP(S) URL.
                    // Otherwise the encoded string is kept.
                    if (plain.startsWith("http://") || plain.startsWith("https://")) {
                        videoUrl = plain;
                    }
                }
            } catch (Exception ignored) {}
        }
        // Stored even when decoding failed, so the follow-up call runs with whatever string is
        // left.
        activity.currentVideoUrl = videoUrl;
        activity.subscriptionChecked = false;
        // Series and anime use episodeLookupId with the episode endpoint. Any other contentType,
        // including null, which the literal-first equals handles, uses contentId with the movie
        // endpoint.
        PlayerUiRunnable playerRunnable = new PlayerUiRunnable(activity, 6);
        (!"series".equals(activity.contentType) && !"anime".equals(activity.contentType) ? activity.api.getMovieStreamingVideos(activity.contentId) : activity.api.getEpisodeStreamingVideos(activity.episodeLookupId))
                .enqueue(new TaskCallback(activity, playerRunnable, 10, false));
    }
}
