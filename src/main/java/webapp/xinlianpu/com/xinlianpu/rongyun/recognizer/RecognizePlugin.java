/*
 * Adds a voice-input entry to the chat's extension panel. onClick first checks that a recognition
 * service exists and that the microphone permission is granted. It then builds a new
 * SpeechRecognizer and listens once with the free-form model. On the first result, it sends that
 * text to the conversation the extension showed when tapped. The field keeps the last recognizer,
 * and the next tap destroys it before making another.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.recognizer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.utils.RongUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/**
 * Chat panel entry "voice input": listens once with the device's speech recognizer and sends
 * the recognized text into the open chat.
 */
public class RecognizePlugin implements IPluginModule {

    /**
     * Request code of the microphone permission request.
     */
    private static final int REQUEST_RECORD_AUDIO = 2;

    private SpeechRecognizer recognizer;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_plugin_recognize);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getResources().getString(R.string.recognize_title);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        final Context context = currentFragment.getContext();
        // With no recognition service the tap ends with a toast, and nothing is created.
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            ToastUtils.showShort(R.string.recognize_unavailable);
            return;
        }
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
            // The request is started and the tap ends here. onActivityResult is empty, so nothing
            // resumes after the grant and the user taps again.
            EasyPermissions.requestPermissions(currentFragment.getActivity(), context.getString(R.string.recognize_title),
                    REQUEST_RECORD_AUDIO, Manifest.permission.RECORD_AUDIO);
            return;
        }
        // Captured now, so a result that arrives later still goes to this chat.
        final String targetId = extension.getTargetId();
        final Conversation.ConversationType conversationType = extension.getConversationType();
        // Releases the recognizer from an earlier tap, so only one is listening at a time.
        if (recognizer != null) {
            recognizer.destroy();
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // Candidates arrive ranked, and only the first is sent. A null or empty list sends
                // nothing.
                if (texts != null && texts.size() > 0) {
                    RongUtils.sendMessage(context, texts.get(0), null, targetId, conversationType, null, null);
                }
            }

            @Override
            public void onError(int error) {
                // Every error code, whether no match or a timeout, gives the same toast.
                ToastUtils.showShort(R.string.recognize_failed);
            }

            @Override
            public void onReadyForSpeech(Bundle params) {

            }

            @Override
            public void onBeginningOfSpeech() {

            }

            @Override
            public void onRmsChanged(float rmsdB) {

            }

            @Override
            public void onBufferReceived(byte[] buffer) {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onPartialResults(Bundle partialResults) {

            }

            @Override
            public void onEvent(int eventType, Bundle params) {

            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // No language extra is set, so the recognizer's default language applies.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizer.startListening(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
