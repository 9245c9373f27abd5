/*
 * xUtils download callback for a voice message file. On success it stores the local path as the
 * view's tag, rewrites the message to that path followed by ',' and the message's second part,
 * saves it to MessageDB and plays the file. On error it shows a short toast; cancel and finish do
 * nothing.
 */
package com.torlalor.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.torlalor.db.MessageDB;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CommonCallback;

class VoiceDownloadCallback implements CommonCallback<File> {
    private final VoiceMessageClickListener owner;
    private final View view;
    private final String[] messages;

    VoiceDownloadCallback(VoiceMessageClickListener voiceMessageClickListener, View view, String[] messages) {
        this.owner = voiceMessageClickListener;
        this.view = view;
        this.messages = messages;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(view.getContext(), "语音下载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(File result) {
        view.setTag(result.getPath());
        // messages is the original message split at commas, so messages[1] keeps the part after
        // the URL; e.g. "url,5" becomes "localpath,5", which no longer starts with http, so a
        // later tap plays the local file.
        owner.message.setMessage(result.getPath() + ',' + messages[1]);
        new MessageDB().updateContentById(owner.message.getId(), owner.message.getMessage());
        owner.playVoice(result.getPath());
    }

    @Override
    public void onFinished() {

    }
}
