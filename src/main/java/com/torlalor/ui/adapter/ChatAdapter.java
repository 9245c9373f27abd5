/*
 * Feeds a chat ListView from a shared list of MessageRecord, choosing one of four row layouts per
 * record and filling it. getView picks a notice row (type 4), a campus-dynamic row (type 5) or a
 * left or right chat bubble by comparing the sender uid with the current user. It reuses
 * convertView only when its Integer tag matches the wanted layout constant, then hands off to
 * bindNotice, bindCampus or bindChat. Every read and write of records in this class synchronizes
 * on the list itself, and each mutator calls notifyDataSetChanged after releasing the lock.
 * Avatar, campus, long-press and tap listeners are created on each bind and call back into
 * openUserFragment or the host's controllers.
 */
package com.torlalor.ui.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.torlalor.MainController;
import com.torlalor.MainHost;
import com.torlalor.R;
import com.torlalor.db.record.MessageRecord;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.entity.FileRelatedEntity;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.ui.profile.PersonCardFragment;
import com.torlalor.ui.profile.PersonalInfoFragment;
import com.torlalor.ui.view.ProgressImageView;
import com.torlalor.util.CircleBorderTransform;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.DisplayUtils;
import com.torlalor.util.EmojiUtils;
import com.torlalor.util.ImageUtil;
import com.torlalor.util.TimeUtils;
import com.torlalor.util.UrlUtil;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 聊天界面adapter
 */
public class ChatAdapter extends BaseAdapter {

    /**
     * Row layout kinds: getView stores one of these as the inflated view's tag, so a recycled
     * convertView is reused only for the same layout.
     */
    public static final int TYPE_LEFT = 0;

    public static final int TYPE_RIGHT = 1;

    public static final int TYPE_NOTICE = 2;

    public static final int TYPE_CAMPUS = 3;

    /**
     * Collects each ProgressImageView bound to a local (non-http) image. This class only adds to
     * it, and each such view carries its record id as a tag under its own view id.
     */
    public java.util.Set<ProgressImageView> imageViews = new HashSet<ProgressImageView>();

    /**
     * Supplies the activity, the current user id and the controllers used for navigation and
     * fragment lookup.
     */
    MainHost host;

    /**
     * Held by reference, so outside code shares it. Every access in this class locks on this list
     * object, and other code must lock on the same object for that lock to have any effect.
     */
    public List<MessageRecord> records;

    /**
     * A quarter of the screen width in pixels, fixed at construction. For example, a 1080 px
     * display gives 270, so remote image thumbnails are laid out at 270 x 405.
     */
    private int thumbnailSize;

    /*
     * 此方法为打开用户的名片方法
     */
    final void openUserFragment(String uid, String showName) {
        // Both branches use this one transaction and its slide animations. The uid arrives as a
        // string, so the current user id is turned into a string before it is compared.
        FragmentManager fm = host.getActivity().getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        // The user's own uid opens the personal info page. For example, uid "42" with current user
        // id 42 matches because both sides are strings.
        if (uid.equals(host.getCurrentUserId()+"")) {
            // A fragment already under tag "PersionFragment" is reused rather than added twice: it
            // is told whether to reload, notified that it is no longer hidden, and shown.
            PersonalInfoFragment fragment = (PersonalInfoFragment) fm.findFragmentByTag("PersionFragment");
            if (fragment == null) {
                fragment = new PersonalInfoFragment();
                // The profile page address carries the URL-encoded current user id.
                fragment.setUrl("http://profile.example/space-info?uid=" + UrlUtil.encode(host.getCurrentUserId() + ""));
                ft.add(R.id.fragment_parent, fragment, "PersionFragment");
            } else {
                fragment.setReloadWhenVisible(host.userController.isApplied());
                fragment.onHiddenChanged(false);
                ft.show(fragment);
            }
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state.
            ft.commitAllowingStateLoss();
        } else {
            // For another user, a read-only PersonCardFragment is added over android.R.id.content
            // and put on the back stack, so Back removes it. When one already exists under that
            // tag, nothing is committed and the existing card stays as it is.
            PersonCardFragment fragment = (PersonCardFragment) fm.findFragmentByTag("PersonCardFragment");
            if (fragment == null) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                bundle.putString("showName", showName);
                bundle.putBoolean("readOnly", true);
                fragment = new PersonCardFragment();
                ft.addToBackStack(null);
                fragment.setArguments(bundle);
                ft.add(android.R.id.content, fragment, "PersonCardFragment");

                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Fills a campus-dynamic row with the time header, then the dynamic parsed from the message
     * JSON as a thumbnail, a text and an author line.
     */
    private void bindCampus(MessageRecord record, View convertView, int position) {
        TextView timeStr = (TextView) convertView.findViewById(R.id.time_str);
        String timestamp = TimeUtils.formatRelativeDate(record.getDate(), true);
        // The time header appears only when a formatted date exists and the record's isShowTime
        // flag is 1; otherwise it collapses with GONE. bindNotice and bindChat apply the same
        // rule.
        if (timestamp != null && record.getIsShowTime() == 1) {
            timeStr.setVisibility(View.VISIBLE);
            timeStr.setText(timestamp);
        } else {
            timeStr.setVisibility(View.GONE);
        }
        ImageView campusImg = (ImageView) convertView.findViewById(R.id.campus_img);
        TextView campusText = (TextView) convertView.findViewById(R.id.campus_text);
        TextView campusTime = (TextView) convertView.findViewById(R.id.campus_time);
        CampusDynamicEntity campusDynamicEntity = JSON.parseObject(record.getMessage(), CampusDynamicEntity.class);
        // When parsing yields null, the image, text, author line and click listener keep whatever
        // the recycled view held.
        if (campusDynamicEntity != null) {
            // Only the first image in the list is shown; with no images the view collapses.
            if (campusDynamicEntity.getImgList() != null && campusDynamicEntity.getImgList().size() > 0) {
                campusImg.setVisibility(View.VISIBLE);

                Glide.with(host.getActivity()).load(((FileRelatedEntity) campusDynamicEntity.getImgList().get(0)).getResUrl())
                        .placeholder(R.drawable.default_touxiang).error(R.drawable.default_touxiang).diskCacheStrategy(DiskCacheStrategy.RESULT).into(campusImg);


            } else {
                campusImg.setVisibility(View.GONE);
            }
            // Null or empty content hides the text with INVISIBLE, so it keeps its space, unlike
            // the image, which uses GONE.
            if (campusDynamicEntity.getContent() != null && !campusDynamicEntity.getContent().equals("")) {
                campusText.setVisibility(View.VISIBLE);
                EmojiUtils.setEmojiText(campusText, campusDynamicEntity.getContent(), host.getActivity());
            } else {
                campusText.setVisibility(View.INVISIBLE);
            }
            // The author line reads name + "发布于" + relative time, and falls back to "好友" when the
            // dynamic has no user entity.
            campusTime.setText((campusDynamicEntity.getUserEntity() != null ?
                    CommonUtil.getUserEntityDisplayName(campusDynamicEntity.getUserEntity()) : "好友") + "发布于" + TimeUtils.formatRelativeDate(campusDynamicEntity.getCreateTime(), true));

            // A tap anywhere on the card opens this dynamic's detail through CampusClickListener.
            convertView.findViewById(R.id.campus_message).setOnClickListener(new CampusClickListener(this, campusDynamicEntity));

        }
    }

    /**
     * Notice rows show only the shared time header and the raw message text, with no emoji
     * handling and no listeners.
     */
    private void bindNotice(MessageRecord record, View convertView, int position) {
        TextView timeStr = (TextView) convertView.findViewById(R.id.time_str);
        String timestamp = TimeUtils.formatRelativeDate(record.getDate(), true);
        if (timestamp != null && record.getIsShowTime() == 1) {
            timeStr.setVisibility(View.VISIBLE);
            timeStr.setText(timestamp);
        } else {
            timeStr.setVisibility(View.GONE);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.chat_words);
        textView.setText(record.getMessage());
    }

    /**
     * Locked read: an out-of-range position throws IndexOutOfBoundsException, as List.get does.
     */
    public MessageRecord getRecord(int position) {
        synchronized (records) {
            return records.get(position);
        }
    }

    /**
     * The list is stored directly, not copied, so changes made through this adapter are seen by
     * everyone else who holds it.
     */
    public ChatAdapter(MainHost host, List<MessageRecord> records) {
        this.host = host;
        this.records = records;
        thumbnailSize = host.getActivity().getWindowManager().getDefaultDisplay().getWidth() / 4;
    }

    /**
     * Appends at the end under the list lock, then refreshes the ListView after the lock is
     * released.
     */
    public void addRecord(MessageRecord record) {
        synchronized (records) {
            records.add(record);
        }
        notifyDataSetChanged();
    }

    /**
     * Fills a left or right chat bubble: the group name line, the time header, a circular avatar
     * and the send-error line, then one of text, image, emoji or voice according to the record
     * type, hiding the other three.
     */
    public void bindChat(MessageRecord record, View convertView, int position) {
        // Glide ties message-image loads to the open one-to-one chat fragment, or else to the
        // group chat fragment, so those loads follow that fragment's lifecycle.
        BaseFragment fragment =null;
        if(host.messageRecordController.getChatDetailFragment()!=null){
            fragment = host.messageRecordController.getChatDetailFragment();
        }else if(host.messageRecordController.getChatGroupFragment()!=null){
            fragment = host.messageRecordController.getChatGroupFragment();
        }

        TextView showNameText = (TextView) convertView.findViewById(R.id.show_name);
        // A non-null group id marks a group message, which is the only case that shows the
        // sender's nickname.
        if (record.getGroupId() != null) {
            showNameText.setVisibility(View.VISIBLE);
            showNameText.setText(record.getNickName());
        } else {
            showNameText.setVisibility(View.GONE);
        }

        TextView timeStr = (TextView) convertView.findViewById(R.id.time_str);
        String timestamp = TimeUtils.formatRelativeDate(record.getDate(),true);
        if (timestamp != null && record.getIsShowTime() == 1) {
            timeStr.setVisibility(View.VISIBLE);
            timeStr.setText(timestamp);
        } else {
            timeStr.setVisibility(View.GONE);
        }

        int screenWidth = host.getActivity().getWindowManager().getDefaultDisplay().getWidth();

        ImageView headImg = (ImageView) convertView.findViewById(R.id.head_image);

        // The avatar loads with a circular border transform and no fade, showing the default head
        // image while loading or on error. Tapping it opens the sender's card.
        Glide.with(host.getActivity())
                .load(record.getUserHeadImg())
                .dontAnimate()
                .placeholder(R.drawable.default_touxiang)
                .error(R.drawable.default_touxiang)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleBorderTransform(host.getActivity())})
                .into(headImg);
        headImg.setOnClickListener(new AvatarClickListener(this, record));


        LinearLayout imageModel = (LinearLayout) convertView.findViewById(R.id.image_model);

        TextView chatWords = (TextView) convertView.findViewById(R.id.chat_words);
        ImageView chatEmoji = (ImageView) convertView.findViewById(R.id.chat_emoji);

        LinearLayout voiceModel = (LinearLayout) convertView.findViewById(R.id.voice_model);
        TextView timeLength = (TextView) convertView.findViewById(R.id.time_length);

        TextView chatErrorText = (TextView) convertView.findViewById(R.id.chat_error_text);
        ImageView chatErrorImg = (ImageView) convertView.findViewById(R.id.chat_error_img);

        // Layouts that lack either error view skip the send-state line entirely.
        if (chatErrorText != null && chatErrorImg != null) {
            // 1: send failed, 2: removed by the friend
            if (record.getSendState() != null && 1 == record.getSendState()) {
                chatErrorText.setVisibility(View.VISIBLE);
                chatErrorText.setText("发送失败");
                chatErrorImg.setVisibility(View.VISIBLE);
            } else if (record.getSendState() != null && 2 == record.getSendState()) {
                chatErrorText.setText("哎呀呀，好友把你删除了!");
                chatErrorText.setVisibility(View.VISIBLE);
                chatErrorImg.setVisibility(View.VISIBLE);
            } else {
                chatErrorText.setVisibility(View.GONE);
                chatErrorImg.setVisibility(View.GONE);
            }
        }

        // Text bubbles are capped at 60% of the screen width; for example, a 1080 px screen gives
        // 648 px.
        chatWords.setMaxWidth(screenWidth * 6 / 10);

        // Types other than 0 to 3 leave all four content views as the recycled view had them.
        switch (record.getType()) {
            case 0: // text
                EmojiUtils.setEmojiText(chatWords, record.getMessage(), host.getActivity());
                chatWords.setVisibility(View.VISIBLE);
                imageModel.setVisibility(View.GONE);
                chatEmoji.setVisibility(View.GONE);
                voiceModel.setVisibility(View.GONE);
                // Only text gets the long-press menu here; its copy item applies to type 0.
                chatWords.setOnLongClickListener(new MessageLongClickListener(record, host));
                break;
            case 1: { // image
                chatEmoji.setVisibility(View.GONE);
                chatWords.setVisibility(View.GONE);
                voiceModel.setVisibility(View.GONE);
                imageModel.setVisibility(View.VISIBLE);
                ProgressImageView campusImg = (ProgressImageView) convertView.findViewById(R.id.chat_image);

                // Progress is 0 while the record is still to be sent (isWillSend 1) and 101
                // otherwise.
                campusImg.destroyDrawingCache();
                if (record.getIsWillSend()==1) {
                    campusImg.setProgress(0);
                } else {
                    campusImg.setProgress(101);
                }

                String messageData = record.getMessage();

                // A message starting with "http" is treated as a remote image and anything else as
                // a local path. substring(0, 4) requires the message to have at least four
                // characters.
                if (messageData.substring(0, 4).equals("http")) {

                    campusImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    int queryIndex = messageData.indexOf("?");
                    String mentions = queryIndex >= 0 ? messageData.substring(0, queryIndex) : messageData;

                    // Upper-casing makes the check match both .gif and .GIF. GIFs are fitted into
                    // a thumbnailSize square, and the processed result is cached.
                    if (mentions.toUpperCase().contains(".GIF")) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(campusImg.getLayoutParams());
                        params.width = thumbnailSize;
                        params.height = thumbnailSize * 3 / 2;

                        campusImg.setLayoutParams(params);

                        Glide.with(fragment)
                                .load(mentions)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .override(thumbnailSize, thumbnailSize)
                                .into(campusImg);
                    } else {
                        // Other remote images get the same thumbnailSize by 1.5 x thumbnailSize
                        // box. The URL gets "@w_" plus that size appended, for example
                        // "...jpg@w_270", and the source download is cached.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(campusImg.getLayoutParams());
                        params.width = thumbnailSize;
                        params.height = thumbnailSize * 3 / 2;
                        campusImg.setLayoutParams(params);


                        Glide.with(fragment)
                                .load(mentions + "@w_" + thumbnailSize)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(campusImg);
                    }

                } else {

                    // Local images are recorded in imageViews and tagged with the record id under
                    // the view's own id.
                    imageViews.add(campusImg);
                    campusImg.setTag(campusImg.getId(), record.getId());
                    int[] imageSize = ImageUtil.getTargetImageSize((MainController) host, messageData);
                    int valueImageWidth,valueImageHeight;

                    // With a nonzero EXIF rotation, the target size is used as width then height;
                    // with none, the two are swapped. For example, {300, 400} at rotation 0 gives
                    // a 400 x 300 view.
                    if (0 != ImageUtil.getExifRotation(record.getMessage())) {
                        valueImageWidth =imageSize[0];
                        valueImageHeight=imageSize[1];
                    }else{
                        valueImageWidth =imageSize[1];
                        valueImageHeight=imageSize[0];
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(campusImg.getLayoutParams());
                    params.width = valueImageWidth;
                    params.height = valueImageHeight;
                    campusImg.setLayoutParams(params);


                    // The local file is decoded at exactly the laid-out size and centre-cropped.
                    Glide.with(fragment)
                            .load(record.getMessage())
                            .override(valueImageWidth, valueImageHeight)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .centerCrop()
                            .into(campusImg);
                }

                // Taps use the same VoiceMessageClickListener class that voice rows get, and a
                // long press opens the delete/save menu.
                campusImg.setOnClickListener(new VoiceMessageClickListener(record, host));
                campusImg.setOnLongClickListener(new MessageLongClickListener(record, host));
                break;
            }
            case 2: { // emoji
                chatEmoji.setVisibility(View.VISIBLE);
                chatWords.setVisibility(View.GONE);
                imageModel.setVisibility(View.GONE);
                voiceModel.setVisibility(View.GONE);
                String[] emotion = record.getMessage().split(",");
                if (emotion[0].equals("0")) {
                    String emotionPath = "expressions" + File.separator + emotion[1] + File.separator + emotion[2] + "." + emotion[3];

                    Glide.with(fragment)
                            .load("file:///android_asset/" + emotionPath)
                            .override(DisplayUtils.dpToPx(60.0F), DisplayUtils.dpToPx(60.0F))
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(chatEmoji);
                }
            }
            // This break sits outside the case braces, so emoji rows never fall through to audio.
            break;
            case 3: // audio
                chatEmoji.setVisibility(View.GONE);
                chatWords.setVisibility(View.GONE);
                imageModel.setVisibility(View.GONE);
                voiceModel.setVisibility(View.VISIBLE);
                // Voice messages are "source,length". The first field is stored as the voice
                // view's tag and the second is shown as the duration; for example, "a.amr,12"
                // shows "12". A null message leaves the old tag and listeners in place.
                if (record.getMessage() != null) {
                    String[] voice = record.getMessage().split(",");
                    voiceModel.setTag(voice[0]);
                    timeLength.setText(voice[1]);
                    voiceModel.setOnClickListener(new VoiceMessageClickListener(record, host));
                    voiceModel.setOnLongClickListener(new MessageLongClickListener(record, host));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inserts the given list at the front in its own order; for example, [a,b] before [c] gives
     * [a,b,c]. The parameter shadows the field, hence this.records.
     */
    public void prependRecords(List<MessageRecord> records) {
        synchronized (this.records) {
            this.records.addAll(0, records);
        }
        notifyDataSetChanged();
    }

    /**
     * List.remove(Object) drops the first element equal to record. When no element matches, the
     * list is unchanged but the view is still refreshed.
     */
    public void removeRecord(MessageRecord record) {
        synchronized (records) {
            this.records.remove(record);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        synchronized (records) {
            return records.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        // No per-row ids are provided: every row reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageRecord record = getRecord(position);
        // type 4: notice, type 5: campus dynamic
        if (record.getType() == 4) {
            // A recycled view is reused only when its tag equals TYPE_NOTICE; otherwise a fresh
            // notice row is inflated and tagged. The two checks below follow the same pattern.
            if (convertView == null || (Integer) convertView.getTag() != ChatAdapter.TYPE_NOTICE) {
                convertView = LayoutInflater.from(host.getActivity()).inflate(R.layout.item_torlalor_main_chat_notice, null);
                convertView.setTag(ChatAdapter.TYPE_NOTICE);
            }
            bindNotice(record, convertView, position);
        } else if (record.getType() == 5) {
            if (convertView == null || (Integer) convertView.getTag() != ChatAdapter.TYPE_CAMPUS) {
                convertView = LayoutInflater.from(host.getActivity()).inflate(R.layout.item_torlalor_main_chat_campus, null);
                convertView.setTag(ChatAdapter.TYPE_CAMPUS);
            }
            bindCampus(record, convertView, position);
        } else {
            // A record whose uid equals the current user id is the user's own message and uses the
            // right-hand layout; all others use the left-hand one.
            boolean isMyMessage = record.getUid().equals(host.getCurrentUserId());

            if (!isMyMessage) {
                if (convertView == null || (Integer) convertView.getTag() != ChatAdapter.TYPE_LEFT) {
                    convertView = LayoutInflater.from(host.getActivity()).inflate(R.layout.item_torlalor_main_chat_left, null);
                    convertView.setTag(ChatAdapter.TYPE_LEFT);
                }
                bindChat(record, convertView, position);
            } else if (isMyMessage) {
                if (convertView == null || (Integer) convertView.getTag() != ChatAdapter.TYPE_RIGHT) {
                    convertView = LayoutInflater.from(host.getActivity()).inflate(R.layout.item_torlalor_main_chat_right, null);
                    convertView.setTag(ChatAdapter.TYPE_RIGHT);
                }
                bindChat(record, convertView, position);
            }
        }

        return convertView;
    }
}
