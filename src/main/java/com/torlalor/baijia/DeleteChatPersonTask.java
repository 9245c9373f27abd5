package com.torlalor.baijia;

import com.torlalor.db.record.ChatPersonRecord;

/**
 * Posted by handleFriendUpdate after it has stored a user's new name and head image in their
 * conversation row: the row on the list takes them in place, which is how a stranger's row
 * ("未知用户") gets its name.
 */
class DeleteChatPersonTask implements Runnable {

    final UserController presenter;
    final ChatPersonRecord chatPerson;

    DeleteChatPersonTask(UserController presenter, ChatPersonRecord chatPerson) {
        this.presenter = presenter;
        this.chatPerson = chatPerson;
    }

    @Override
    public void run() {
        // Requires the chat fragment to exist when this runs, or this line throws.
        presenter.host.messageRecordController.getChatFragment().adapter.updateOrAdd(chatPerson);
        // Drops any other queued posts of this same instance.
        presenter.handler.removeCallbacks(this);
    }

}
