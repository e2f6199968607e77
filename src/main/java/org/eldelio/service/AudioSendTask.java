package org.eldelio.service;

import org.eldelio.model.Message2;

class AudioSendTask implements Runnable {
    private final String fromId;
    private final String senderName;
    private final String avatarUrl;
    private final Message2 message;
    final MsgChatListener owner;

    AudioSendTask(final MsgChatListener owner,
                  final String fromId, final String senderName, final String avatarUrl) {
        this.owner = owner;
        this.fromId = fromId;
        this.senderName = senderName;
        this.avatarUrl = avatarUrl;
        this.message = owner.message;
    }

    @Override
    public void run() {
        // Runs on its own thread: conversation update, then store, then notification.
        // owner.message was read at construction, so this task keeps its own message.
        this.owner.service.updateConversation(this.fromId, this.senderName,
                this.avatarUrl);
        this.owner.service.storeIncomingMessage(this.message);
        this.owner.service.showNotification(this.message, this.fromId);
    }
}
