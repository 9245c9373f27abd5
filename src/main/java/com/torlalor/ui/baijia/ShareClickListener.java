/*
 * Opens ShareFragment2 over the activity content to share the live room as a web page. The title
 * and description are the same text, built from the room user's display name and the room name.
 * The link carries the URL-encoded anchor id, and the thumbnail is the user's head image URL.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.torlalor.R;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.UrlUtil;
import com.torlalor.wxapi.ShareContentWebpage;

class ShareClickListener implements View.OnClickListener {

    final LiveWatchFragment host;

    ShareClickListener(LiveWatchFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = host.getFragmentManager().beginTransaction();
        ShareFragment2 fragment = new ShareFragment2();
        ft.add(android.R.id.content, fragment, "ShareFragment");

        Bundle data = new Bundle();
        // A missing show name is computed once and stored on the entity, so later shares reuse it.
        if (host.roomEntity.getUserEntity().getShowName() == null) {
            host.roomEntity.getUserEntity().setShowName(CommonUtil.getUserEntityDisplayName(host.roomEntity.getUserEntity
                    ()));
        }

        String title = "【度校园】" + host.roomEntity.getUserEntity().getShowName() + "-"
                                                         + host.roomEntity.getName() + "直播ing";

        String desc = title;
        String articleUrl = "http://share.example/live?id=" + UrlUtil.encode("" + host.roomEntity.getAnchorId());
        String thumbUrl = host.roomEntity.getUserEntity().getHeadImgUrl();

        ShareContentWebpage content = new ShareContentWebpage(title, desc, articleUrl, thumbUrl);

        data.putSerializable("shareContent", content);
        fragment.setArguments(data);
        ft.setCustomAnimations(com.torlalor.R.anim.push_left_in, com.torlalor.R.anim.push_right_out, com.torlalor.R.anim
                .push_left_in, com.torlalor.R.anim.push_right_out);
        ft.addToBackStack(null);
        // Allowing state loss lets the share screen open even after the activity has saved its
        // state, though the transaction may then be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
