/*
 * Dialog button handler that saves the create screen's current input as a draft. It copies tags,
 * image paths, mentioned users, location, content, chat type and public status into a new
 * CampusDynamicEntity. It then stores the entity through the owner's preferences, shows a toast
 * and pops the screen; ClearDraftListener is the handler that clears the stored draft instead.
 */
package com.torlalor.ui.campus;

import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.entity.FileRelatedEntity;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

class SaveDraftListener implements DialogInterface.OnClickListener {
    final CampusCreateFragment owner;

    SaveDraftListener(CampusCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final CampusDynamicEntity campusDynamicEntity = new CampusDynamicEntity();
        campusDynamicEntity.setTagList(owner.tagAdapter.getItems());
        final List<FileRelatedEntity> imgList = new ArrayList<FileRelatedEntity>();
        // Stops one short of getCount(), so the adapter's last position is excluded; with 4 items
        // only positions 0 to 2 become entries. Each item before the last must be an ImageItem for
        // the cast to hold.
        for (int j = 0; j < (owner.imageAdapter.getCount()) - 1; j++) {
            FileRelatedEntity fileEntity = new FileRelatedEntity();
            fileEntity.setResUrl(((ImageItem) owner.imageAdapter.getItem(j)).path);
            imgList.add(fileEntity);
        }
        campusDynamicEntity.setImgList(imgList);
        // With no mentions the field is left unset; otherwise the whole atUsers list is serialized
        // to one JSON string with fastjson.
        if (owner.atUsers.size() != 0) {
            campusDynamicEntity.setAtUserUids(JSON.toJSONString(owner.atUsers));
        }
        campusDynamicEntity.setLocation(owner.locationText.getText().toString());
        campusDynamicEntity.setContent(owner.contentText.getText().toString());
        campusDynamicEntity.setChatType(owner.chatType);
        campusDynamicEntity.setPublicStatus(owner.publicStatus);
        owner.preferences.saveEntity(campusDynamicEntity);
        Toast.makeText(owner.getActivity(), "草稿已保存！", 500).show();
        owner.popBackStack();
    }
}
