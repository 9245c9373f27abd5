package com.torlalor.baijia;

import com.torlalor.db.record.ChatPersonRecord;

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
