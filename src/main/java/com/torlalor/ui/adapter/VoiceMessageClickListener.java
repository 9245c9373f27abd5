/*
 * Click handler for a chat message: type 3 messages are played as voice and type 1 messages open
 * the large-image viewer. A voice message whose first comma part starts with http is downloaded
 * through VoiceDownloadCallback, which then calls playVoice; any other voice message plays the
 * path held in the view's tag. The player field is shared with PlaybackCompletionListener, which
 * releases it when a clip ends.
 */
package com.torlalor.ui.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torlalor.MainHost;
import com.torlalor.db.MessageDB;
import com.torlalor.db.record.MessageRecord;
import com.lzy.imagepicker.bean.ImageItem;

import org.xutils.x;
import org.xutils.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class VoiceMessageClickListener implements View.OnClickListener {
    MessageRecord message;
    MediaPlayer player;
    MainHost host;

    public VoiceMessageClickListener(MessageRecord message, MainHost host) {
        this.message = message;
        this.host = host;
    }

    private void hideKeyboard(View backBtn) {
        InputMethodManager imm = (InputMethodManager) host.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE  );
        imm.hideSoftInputFromWindow(backBtn.getWindowToken(), 0) ;
    }

    void playVoice(String uri) {
        // Stops and frees a player still playing from an earlier tap, so this listener plays one
        // clip at a time.
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
            player = null;
        }

        player = new MediaPlayer();
        // The completion listener releases the player and nulls the field once the clip ends.
        player.setOnCompletionListener(new PlaybackCompletionListener(this));
        try {
            player.setDataSource(uri);
            // prepare() blocks until the source is ready; an IOException from setDataSource or
            // prepare frees the player and leaves the field null.
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            player = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (message.getType() == 3) {
            // The message is expected as the file location, a comma, then further data;
            // VoiceDownloadCallback keeps the part after the comma.
            final String[] messages = message.getMessage().split(",");
            String url = messages[0];
            // The first four characters decide between download and local playback; a location
            // shorter than four characters would make substring throw.
            if (url.substring(0,4).equals("http")) {
                RequestParams params = new RequestParams(url);
                String campus = Environment.getExternalStorageDirectory()+"/campus";
                // The file goes into a campus folder on external storage, named by the current
                // time in milliseconds with an .amr extension.
                params.setSaveFilePath(campus + '/' + System.currentTimeMillis() + ".amr");
                x.http().get(params, new VoiceDownloadCallback(this, v, messages));
            } else {
                playVoice((String) v.getTag());
            }
        } else if (message.getType() == 1) {
            hideKeyboard(v);
            String url = "";
            // The image path is read again from the database by id rather than taken from the
            // record in memory; if no row is found the viewer gets an empty path.
            MessageRecord messageRecord = new MessageDB().selectById(message.getId());
            if(messageRecord != null) {
                url = messageRecord.getMessage();
            }
            List<ImageItem> images = new ArrayList<>();
            ImageItem imageItem = new ImageItem();
            imageItem.path = url;
            images.add(imageItem);
            // The viewer gets a one-item list and opens it at index 0.
            host.showBigImages(0, images);
        }
    }
}
